/*
 * Returns a value for each requested key after resolving the key's signals and running a config
 * sync against the current config's log URL. Keys whose fetch throws or yields null are left out
 * of the map.
 */
package app.device

import com.inmobile.InMobileConfig
import com.inmobile.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class EvalCollector(
    private val keys: Collection<String>,
    private val engine: EventClient,
    private val timeout: Int?
) {

    suspend fun collect(scope: CoroutineScope): Map<String, Any> {
        // With no keys, nothing is resolved or synced, and a missing log URL goes unchecked.
        return if (keys.isEmpty()) {
            emptyMap()
        } else {
            val set = engine.resolveSignals(keys, timeout)
            val config: InMobileConfig = engine.stateManager.currentConfig()
            val logUrl = config.logURL
                ?: throw InvalidParameterException("No log URL provided during setup.")
            // coroutineScope returns only after every child the sync launches has finished, so
            // fetching starts after the sync.
            coroutineScope { ConfigSyncJob(set.toMutableSet(), engine, logUrl, config).sync(this) }
            buildMap {
                for (key in keys) {
                    val value = runCatching {
                        engine.fetchSignal(key, scope.coroutineContext)
                    }.getOrNull()
                    value?.let { put(key, it) }
                }
            }
        }


    }


}
