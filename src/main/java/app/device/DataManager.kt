package app.device

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fetches the values of [CheckKey]s from the registered [ProbeProvider]s: each key goes to the
 * first provider that lists it; providers run side by side, each one call at a time.
 */
class DataManager {
    private val registrations = CopyOnWriteArrayList<ProviderRegistration>()

    fun registerProviders(providers: List<ProbeProvider>) {
        providers.forEach { registrations.addIfAbsent(ProviderRegistration(it)) }
    }

    suspend fun fetch(keys: List<CheckKey<*>>): DataResult = coroutineScope {
        val byProvider = keys.distinct().groupBy { key -> registrations.firstOrNull { key in it.provider.getProviders() } }
        val results = byProvider.map { (registration, providerKeys) ->
            async {
                if (registration == null) providerKeys.map { it to EmptyResult }
                else registration.mutex.withLock { fetchData(providerKeys, registration.provider) }
            }
        }.awaitAll().flatten().toMap()
        DataResult(results)
    }

    /** Asks [provider] for each key; a thrown error becomes that key's result. */
    suspend fun fetchData(keys: List<CheckKey<*>>, provider: ProbeProvider): List<Pair<CheckKey<*>, AssessmentResult>> =
        keys.map { key ->
            key to try {
                when (val value = provider.provide(key)) {
                    is AssessmentResult -> value
                    else -> ResultFactory.ofValue(value)
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                ResultFactory.ofThrowable(e)
            }
        }

    // The same fetch under the names its callers use.
    suspend fun gather(keys: List<CheckKey<*>>): DataResult = fetch(keys)
    suspend fun load(keys: List<CheckKey<*>>): DataResult = fetch(keys)
    suspend fun loadIdentifiers(keys: List<CheckKey<*>>): DataResult = fetch(keys)
    suspend fun loadString(key: CheckKey<*>): String? = fetch(listOf(key)).getString(key)
}
