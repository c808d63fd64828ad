/*
 * Returns the signal stored for a key. When the signal is missing or differs from the expected
 * value, it sends a collection payload to the log endpoint, applies the response and reads the
 * signal again.
 */
package app.device

import com.inmobile.InvalidParameterException
import kotlinx.coroutines.CoroutineScope

internal class VersionLookupLambda(
    private val service: SecurityCollector,
    private val expected: String,
    private val key: String,
) {
    // Returns the stored value for the key, refreshing it from the log endpoint when it differs from the expected one.
    suspend operator fun invoke(scope: CoroutineScope): String {
        val cfg = service.stateManager.getConfig()
        val endpoint = cfg.logURL
            ?: throw InvalidParameterException("No log URL provided during setup.")
        // A failing read is treated as no value, so the refresh path still runs.
        val current = runCatching { service.fetchSignal(key, scope.coroutineContext) }
            .getOrNull()
        current?.let { if (it == this.expected) return it }
        val payload =
            if (current != null && key == "MW_SIG") {
                service.getPayloads().loadCollectionSuspend(listOf("MW_SIG"), this.expected)
            } else {
                service.getPayloads().fetchCollectionSuspend(listOf(key), this.expected)
            }
        val response = service.network.send(
            endpoint,
            payload,
            cfg.accountID,
            cfg.appID,
        )
        // The response is applied before the second read, and that read raises an error if it
        // still finds nothing.
        service.getPayloads().sendBytesSuspend(response)
        return service.fetchSignal(key, scope.coroutineContext)
            ?: error("Version lookup for $key failed")
    }
}
