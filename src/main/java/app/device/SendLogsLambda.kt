/*
 * Sends a batch of logs in one suspending call: it picks a transaction id, reads the stored
 * config, builds and uploads the payload, and returns a one-entry map holding a transaction id.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MMEConstants
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

internal class SendLogsLambda(
    private val givenTransactionId: String?,
    private val provider: EventClient,
    private val logs: Collection<MMEConstants.Logs>,
    private val metadata: Map<String, String>,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val eventType: MMEConstants.MLEventType?,
) : suspend (CoroutineScope) -> Map<String, String> {
    override suspend fun invoke(scope: CoroutineScope): Map<String, String> {
        // A null and an empty id both lead to a fresh random UUID, so every upload carries some
        // id.
        val tx = if (givenTransactionId.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            givenTransactionId
        }
        val store = provider.stateManager.loadConfig()
        // Fails before any payload is built or sent when setup stored no log URL.
        val url = store.logURL ?: throw InvalidParameterException(
            "No log URL provided during setup.",
        )
        val dispatch = provider.apiCore
            .buildLogPayload(
                logsList = logs,
                paramDict = metadata,
                clientVersionBase64 = tx,
                logLevel = disclosures,
                clientEvent = eventType,
            )
        // The account and app ids come from the same stored config as the URL.
        val body = provider.network
            .uploadLogs(
                url = url,
                eventMap = dispatch,
                accountId = store.accountID,
                appId = store.appID,
            )
        val parsed = provider.apiCore.parsePayload(body)
        // Fall back to the locally chosen id when the response carries none.
        return mapOf("transactionId" to (parsed["transactionId"]?.toString() ?: tx))
    }
}
