/*
 * Callable wrapper that sends logs through an MMEController to a server URL and returns the
 * controller's result map.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MMEController
import kotlinx.coroutines.CoroutineScope

class LogSender2(
    private val serverUrl: String?,
    private val controller: MMEController,
    private val logList: List<String>?,
    private val appId: String?
) {

    suspend operator fun invoke(scope: CoroutineScope): Map<String, Any> {

        // A null or empty URL fails here, before the controller is called.
        if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }

        return controller.sendLogs(
            serverUrl = serverUrl,
            logList = logList,
            appId = appId
        )
    }

}
