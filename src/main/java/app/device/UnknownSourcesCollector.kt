package app.device

import android.os.Build
import android.provider.Settings

/**
 * Whether apps from unknown sources may be installed: the system setting before Android O, this
 * app's install permission from O on.
 */
internal class UnknownSourcesCollector(private val context: AppContextHolder) : suspend () -> String? {
    override suspend fun invoke(): String? {
        val appContext = context.getContext()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.packageManager.canRequestPackageInstalls().toTrueFalse()
        } else {
            @Suppress("DEPRECATION")
            (Settings.Secure.getInt(appContext.contentResolver, Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1).toTrueFalse()
        }
    }
}
