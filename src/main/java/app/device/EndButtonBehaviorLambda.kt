/*
 * Returns the stored end_button_behavior setting string, or null when absent.
 */
package app.device

internal class EndButtonBehaviorLambda(private val settings: SettingsRunner) {

    suspend operator fun invoke(): String? {
        return settings.settings.getString("end_button_behavior")
    }
}
