/*
 * Serializable settings holding disabled log names, replay-detection options and the debug-logging
 * flag. Its toString labels the class Settings.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class Settings2(
    val disabledLogs: List<String>,
    val replayDetection: ReplayDetection,
    val sdkDebugLoggingStateEnabled: Boolean,
) {
    override fun toString(): String =
        "Settings(disabledLogs=$disabledLogs, replayDetection=$replayDetection, sdkDebugLoggingStateEnabled=$sdkDebugLoggingStateEnabled)"
}
