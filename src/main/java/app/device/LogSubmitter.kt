/*
 * Holds the arguments for one event-log request; submit passes them unchanged to
 * EventClient.fetchEventLog and returns its map result.
 */
package app.device

import com.inmobile.MMEConstants

class LogSubmitter(
    private val client: EventClient,
    private val logs: List<MMEConstants.Logs>,
    private val properties: Map<String, String>,
    private val key: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType,
) {
    suspend fun submit(): Map<String, Any?> = client.fetchEventLog(logs, properties, key, disclosures, eventType)
}
