/*
 * Reads the always_finish_activities boolean setting and returns it through toTrueFalse, or null
 * when the setting yields null.
 */
package app.device

internal class AlwaysFinishActivitiesLambda(
    private val settings: EvaluatingCollector
) {
    suspend operator fun invoke(): String? =
        settings.settingsReader.getBoolean("always_finish_activities")?.toTrueFalse()
}
