/*
 * Passes a biometric prompt request to the collector's apiCore, along with the activity, prompt
 * details and callback it was built with.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

class BiometricAuthenticator(
    private val launcher: SecurityCollector,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo,
    private val callback: BiometricPrompt.AuthenticationCallback
) {
    suspend fun handleAuth() {
        // Any value this call returns is dropped, because handleAuth itself yields Unit.
        launcher.apiCore.authenticateBiometric(activity, promptInfo, callback)
    }
}
