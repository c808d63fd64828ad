/*
 * Reads the "auto_punctuate" string from the runner's settings; it may be null.
 */
package app.device

internal class AutoPunctuateLambda(private val settings: SettingsRunner) {
    suspend operator fun invoke(): String? {
        return SettingsRunner.getSettings(settings).getString("auto_punctuate")
    }
}
