/*
 * Returns the AUTO_TIME global setting as a true/false string, or null.
 */
package app.device

internal class AutoTimeLambda(private val settings: EvaluatingCollector) {

    suspend operator fun invoke(): String? {
        return settings.settings.getBoolean(android.provider.Settings.Global.AUTO_TIME)?.toTrueFalse()
    }
}
