/*
 * Parses a byte payload through the store's apiCore and returns the resulting map.
 */
package app.device

private class ByteRequestTask(
    private val service: PayloadStore,
    private val bytes: ByteArray
) {
    suspend fun parse(): Map<String, Any> {
        val apiCore = service.apiCore
        val result = apiCore.parsePayload(bytes)
        return result
    }
}
