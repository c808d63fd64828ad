/*
 * Passes the activity, prompt settings and authentication callback given at construction to the
 * mobile engine's authenticate call each time the instance is invoked.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import com.inmobile.MME

import kotlinx.coroutines.CoroutineScope

class FingerprintAuthenticator(
    private val mobileEngine: MME,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo,
    private val authCallback: BiometricPrompt.AuthenticationCallback
) {
    /**
     * Returns Unit, so no authentication outcome comes back from this call itself.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        mobileEngine.authenticate(activity, promptInfo, authCallback)
    }
}
