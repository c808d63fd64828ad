/*
 * Holds the store, key list and key, so invoke can later suspend on loadCollectionSuspend and
 * return its bytes.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

private class ListRequestTask(
    private val store: PayloadStore,
    private val keys: List<String>,
    private val key: String,
) {
    suspend fun invoke(scope: CoroutineScope): ByteArray = store.loadCollectionSuspend(keys, key)
}
