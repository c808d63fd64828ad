/*
 * Reads the global automatic time zone setting and returns it through toTrueFalse, or null if
 * unreadable.
 */
package app.device

import android.provider.Settings

class AutoTimeZoneLambda(private val collector: SettingsCollector) {
    suspend operator fun invoke(): String? = collector.settings.readBoolean(Settings.Global.AUTO_TIME_ZONE)?.toTrueFalse()
}
