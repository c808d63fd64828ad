/*
 * Checks the server URL and custom log parameters, stores the URL in the controller's state, then
 * fetches the event log with the custom log, client id and disclosures.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MMEConstants
import com.inmobile.MMEController
import kotlinx.coroutines.CoroutineScope

class ServerInitializer(
    private val serverUrl: String?,
    private val customLog: Map<String, String>?,
    private val controller: MMEController,
    private val clientId: String?,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?
) {
    suspend operator fun invoke(scope: CoroutineScope): Map<String, Any> {
        // Both null and empty values are rejected. For customLog this includes an empty map, and
        // each failure throws InvalidParameterException before any state changes.
        if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }
        if (customLog.isNullOrEmpty()) {
            throw InvalidParameterException("CustomLog parameter is null or empty")
        }

        // The server URL is stored in the state before fetchEventLog runs.
        val stateSetter = ConfigValueSetter(serverUrl)

        controller.stateManager.updateState(stateSetter)

        // The first argument is always an empty set. After the checks above, customLog is known to
        // be non-null here.
        return controller.inMobile.fetchEventLog(
            emptySet(),
            customLog,
            clientId,
            disclosures
        )
    }
}
