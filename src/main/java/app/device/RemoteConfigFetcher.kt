/*
 * Obtains the default sigfile request from a SecurityManager, or null.
 */
package app.device

internal class RemoteConfigFetcher(
    private val source: SecurityManager
) {
    suspend fun fetch(): ApiRequest? {
        return SecurityManager.fetchDefaultSigfile(source)
    }
}
