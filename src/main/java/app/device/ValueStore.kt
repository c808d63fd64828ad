package app.device

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Coroutine context element, found through its companion Key, that holds a mutex-guarded cache of
 * assessment results by check key plus a separate typed value store.
 */
class ValueStore : AbstractCoroutineContextElement(Key) {

    companion object Key : CoroutineContext.Key<ValueStore>

    private val mutex = Mutex()
    private val cache = mutableMapOf<CheckKey<*>, AssessmentResult>()
    private val store = KeyValueStore2()

    /**
     * An existing result for the same key is overwritten, and within the list the last pair wins.
     */
    suspend fun cacheEvals(newEvals: List<Pair<CheckKey<*>, AssessmentResult>>) {
        mutex.withLock {
            cache.putAll(newEvals)
        }
    }

    /**
     * The lock is held while the sequence runs, and toList builds the list before the lock is
     * released.
     */
    suspend fun getCachedEvals(ids: Collection<CheckKey<*>>): List<Pair<CheckKey<*>, AssessmentResult>> {
        mutex.withLock {
            return cache.asSequence()
                .filter(KeyInCollectionFilter(ids))
                .map(EvalMapper)
                .toList()
        }
    }

    /**
     * These two bypass the mutex.
     */
    fun <T> restoreValue(key: TypedHandler<T>): T? = store.read(key)
    fun <T> storeValue(key: TypedHandler<T>, value: T?) = store.write(key, value)


}
