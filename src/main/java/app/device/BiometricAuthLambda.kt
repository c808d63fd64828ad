/*
 * Pairs a BiometricPrompt with its PromptInfo so that invoking this object starts authentication
 * with that info.
 */
package app.device

import androidx.biometric.BiometricPrompt
import kotlinx.coroutines.CoroutineScope

internal class BiometricAuthLambda(
  private val prompt: BiometricPrompt,
  private val info: BiometricPrompt.PromptInfo,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    prompt.authenticate(info)
  }
}
