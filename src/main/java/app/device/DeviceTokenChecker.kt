package app.device

import com.inmobile.MME

/**
 * Checks if the device token is up-to-date.
 */
class DeviceTokenChecker(

    /**
     * MME instance.
     */
    private val mme: MME,

    private val token: String
) {
    /**
     * Check if the device token is up to date.
     */
    suspend operator fun invoke(): Boolean = try {
        mme.inAuthenticate.isStoredToken(token)
    } catch (e: Throwable) {
        // Any Throwable, including Errors, is logged and turned into false. Callers therefore
        // cannot tell a failed check from an outdated token.
        PluginRegistry.logger.logWarning(
            "An error occurred when attempting to determine whether the device token is updated. " +
                    "Precedent and documentation for the MME demand that we return `false` in this case, even if that " +
                    "is inaccurate.",
        )
        PluginRegistry.logger.logErrorThrowable(e)
        false
    }
}
