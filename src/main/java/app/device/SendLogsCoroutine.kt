/*
 * Sends log categories, metadata, a token and disclosure flags to a server through MMEController,
 * after checking that a server URL was supplied.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MMEConstants
import com.inmobile.MMEController

class SendLogsCoroutine(
    private val serverUrl: String?,
    private val controller: MMEController,
    private val categories: List<String>,
    private val metadata: Map<String, String>,
    private val token: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>
) {
    suspend fun send(): Map<String, Any> {
        // Fails before the controller is called; the check also smart-casts serverUrl to non-null
        // for the call below.
        if (serverUrl.isNullOrEmpty()) {
            throw InvalidParameterException("ServerURL parameter is null or empty")
        }
        return controller.sendLogs(
            serverUrl,
            categories,
            metadata,
            token,
            disclosures
        )
    }
}
