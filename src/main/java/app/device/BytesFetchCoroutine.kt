/*
 * Returns the sigfile bytes from the store's API core, or an empty array.
 */
package app.device

suspend fun fetchSigfileBytes(store: PayloadStore): ByteArray = store.apiCore.getSigfileBytes() ?: ByteArray(0)
