/*
 * Sends collected signal payloads through the owner's network and feeds each response back to the
 * owner's payload store. MW_SIG goes first in its own request, then all remaining signals go in
 * one batch, and the owner's state is flushed only when MW_SIG, ROOT_SIG and LOG_CONFIG were all
 * requested.
 */
package app.device

import com.inmobile.InMobileConfig
import kotlinx.coroutines.CoroutineScope

internal class ConfigSyncJob(
    private val signals: MutableSet<String>,
    private val owner: SecurityCollector,
    private val payloadKey: String,
    private val config: InMobileConfig,
) {
    @Suppress("LongMethod")
    suspend fun sync(scope: CoroutineScope) {
        // This runs before MW_SIG is removed below; if it ran after, it would always be false.
        val isWorkerScoped = signals.containsAll(listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG"))

        if (signals.contains("MW_SIG")) {
            val payload = owner.getPayloads().loadCollectionSuspend(listOf("MW_SIG"))
            val response = owner.network.sendPayload(payloadKey, payload, config.accountID, config.appID)
            owner.getPayloads().sendBytesSuspend(response)
            // This mutates the caller's set, which keeps MW_SIG out of the batch request.
            signals.remove("MW_SIG")
        }

        if (signals.isEmpty()) return

        val modPayloadBytes = owner.getPayloads().fetchCollectionSuspend(signals)
        val modResponse = owner.network.sendPayload(payloadKey, modPayloadBytes, config.accountID, config.appID)
        owner.getPayloads().sendBytesSuspend(modResponse)

        if (isWorkerScoped) {
            owner.stateManager.flush()
        }
    }
}
