package app.device

import com.inmobile.InMobileException
import com.inmobile.MME

/**
 * Checks whether registration occurred for the given [MME] instance.
 *
 * As a matter of precedent, if an error occurs on this instance, the value `false` will be
 * returned. This is not actually the correct answer to provide in many cases, but it is the
 * required result based on documentation.
 */
class RegistrationCheck(private val mme: MME) {
    suspend operator fun invoke(): Boolean {
        return try {
            mme.inMobile.checkEnabled()
        } catch (t: Throwable) {
            // Only this exact message on an InMobileException stays silent. Any other exception,
            // including an InMobileException with different text, is logged with its throwable.
            if (t is InMobileException && t.message == "The device is not initialized") {
                // An uninitialized device is expected here and is not logged
            } else {
                PluginRegistry.logger.logWarning(
                    "An error occurred when attempting to determine whether registration occurred. Precedent and documentation " +
                    "for the MME demand that we return `false` in this case, even if that is inaccurate.")
                PluginRegistry.logger.logErrorThrowable(t)
            }
            // Every failure ends as `false`, logged or not, so callers cannot tell an error from
            // no registration.
            false
        }
    }
}
