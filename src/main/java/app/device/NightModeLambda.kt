/*
 * Turns the held context's uiMode night setting into a fixed label string.
 */
package app.device

import android.content.res.Configuration

internal class NightModeLambda(private val context: ContextHolder) : suspend () -> String {
    override suspend fun invoke(): String {
        // Masking drops the other uiMode bits, so only the night setting is compared.
        val nightMode = context.getContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (nightMode) {
            Configuration.UI_MODE_NIGHT_NO -> "nightmode_disabled"
            Configuration.UI_MODE_NIGHT_YES -> "nightmode_enabled"
            else -> "nightmode_undefined"
        }
    }
}
