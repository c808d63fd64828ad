package app.device

import androidx.biometric.BiometricPrompt
import com.inmobile.InMobileException
import kotlinx.coroutines.CompletableDeferred

/**
 * Hands the biometric prompt's outcome to [deferred]: the result when the user authenticated, an
 * [InMobileException] when the prompt ended with an error. A single rejected attempt leaves the
 * prompt open, so it completes nothing.
 */
class BiometricAuthCallback(
    private val deferred: CompletableDeferred<BiometricPrompt.AuthenticationResult>,
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        deferred.complete(result)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        deferred.completeExceptionally(InMobileException("Biometric authentication failed ($errorCode): $errString"))
    }
}
