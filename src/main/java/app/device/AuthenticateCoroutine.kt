/*
 * Turns a callback-based biometric prompt into a suspend call: a CompletableDeferred is handed to
 * a BiometricAuthCallback, mme starts the prompt with it, and the caller waits on the deferred.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.inmobile.MME
import kotlinx.coroutines.CompletableDeferred

class AuthenticateCoroutine(
    private val mme: MME,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo
) {
    suspend fun authenticate(): BiometricPrompt.AuthenticationResult {
        val deferred = CompletableDeferred<BiometricPrompt.AuthenticationResult>()

        val callback = BiometricAuthCallback(deferred)

        mme.authenticate(activity, promptInfo, callback)
        // Suspends until the callback completes the deferred, so if it never does, this call never
        // returns.
        return deferred.await()
    }
}
