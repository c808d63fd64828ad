/*
 * Reads the "development_settings_enabled" value from an EvaluatingCollector's settings; the
 * result may be null.
 */
package app.device

internal class DevSettingsChecker(private val settings: EvaluatingCollector) {
    suspend fun check(): Number? {
        return EvaluatingCollector.getSettings(settings).getSettingValue("development_settings_enabled")
    }
}
