/*
 * Forwards the headers, compress flag and url fixed at construction to the store's loadMapSuspend,
 * and returns the bytes it yields, or null.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class PayloadSender(
    private val client: PayloadStore,
    private val headers: Map<String, String>,
    private val compress: Boolean,
    private val url: String
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray? {
        return client.loadMapSuspend(headers, compress, url)
    }
}
