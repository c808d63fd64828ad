/*
 * Posts the stored string map through a SecurityCollector's postMapEvent and returns the response
 * map unchanged.
 */
package app.device

internal class MapEventPoster(
    private val sender: SecurityCollector,
    private val params: Map<String, String?>,
) {
    suspend fun post(): Map<String, Any> {
        val response = sender.postMapEvent(params)
        return response
    }
}
