package app.device

import android.app.KeyguardManager

/**
 * Checks if the screen has security.
 * @return whether the keyguard is secure, as a String
 */
internal class KeyguardSecureCheck(private val context: AppContextHolder) {

    /**
     * Returns the secure flag converted by toOneZero, not a Boolean.
     */
    suspend operator fun invoke() = ServiceLocator.getSystemService(context.getContext(), KeyguardManager::class)
        .isKeyguardSecure
        .toOneZero()

}
