/*
 * Checks that the server URL and custom log are set, stores the URL in the controller's state
 * manager, then fetches the event log through the controller and returns its map.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MMEConstants
import com.inmobile.MMEController

class SdkInitLambda constructor(
    private val serverUrl: String?,
    private val customLog: Map<String, String>?,
    private val controller: MMEController,
    private val appKey: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType
) {
    suspend operator fun invoke(): Map<String, Any> {
        // isNullOrEmpty rejects null and empty alike, so an empty URL string or an empty customLog
        // map throws.
        if (serverUrl.isNullOrEmpty()) throw InvalidParameterException("ServerURL parameter is null or empty")

        if (customLog.isNullOrEmpty()) throw InvalidParameterException("CustomLog parameter is null or empty")

        // The server URL state is updated before fetchEventLog runs.
        controller.stateManager.updateState(ConfigValueSetter(serverUrl))

        return controller.inMobile.fetchEventLog(
            emptySet(),
            customLog,
            appKey,
            disclosures,
            eventType
        )
    }
}
