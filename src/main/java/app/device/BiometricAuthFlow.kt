/*
 * runAuth forwards the activity, prompt info and callback held since construction to
 * authenticateBiometric on mme.inMobile, and returns nothing itself.
 */
package app.device

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.inmobile.MME

class BiometricAuthFlow(
    private val mme: MME,
    private val activity: FragmentActivity,
    private val promptInfo: BiometricPrompt.PromptInfo,
    private val callback: BiometricPrompt.AuthenticationCallback
) {

    suspend fun runAuth() {
        val authManager = mme.inMobile
        authManager.authenticateBiometric(activity, promptInfo, callback)
    }
}
