/*
 * Sends the log lines through the controller to the server URL and returns the controller's
 * response map.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MMEController
import kotlinx.coroutines.CoroutineScope

class LogSender(private val serverUrl: String?, private val controller: MMEController, private val logs: List<String>) {
    suspend operator fun invoke(scope: CoroutineScope): Map<String, Any?> {
        // A null or empty URL is rejected before the controller is ever called.
        if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }
        return controller.sendLogs(serverUrl, logs)
    }
}
