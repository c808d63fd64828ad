package app.device

import com.inmobile.MME
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the payload collection for the given keys and id from the payloads of [service].
 * @param service the service whose payloads are loaded
 * @param payloadKeys the keys of the payloads to load
 * @param payloadId the id the payloads are loaded for
 */
internal class PayloadFetchJob(
    private val service: MME,
    private val payloadKeys: List<String>,
    private val payloadId: String,
) {
    /**
     * Invoke is the only method used, as a shortcut for fetching the payload
     * @param scope the coroutine scope the fetch runs in; not used
     */
    suspend operator fun invoke(scope: CoroutineScope): ByteArray? {
        // This suspends in the caller's coroutine. The loaded bytes, null included, are returned
        // unchanged.
        return service.payloads.loadCollectionSuspend(payloadKeys, payloadId)
    }
}
