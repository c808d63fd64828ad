package app.device

/** The SDK's log under the names its services call; it forwards to [AppLogger]'s planted loggers. */
object Logging {
    /** Plants the detection rules' loggers (PluginRegistry does so on first use). */
    fun initialize() { PluginRegistry.getRegisteredItems() }
    fun log(priority: Int, tag: String?, message: String?) = AppLogger.logTagged(priority, tag, message)
    fun logError(message: String, cause: Throwable? = null) = AppLogger.logErrorWithCause(message, cause)
    fun logException(e: Throwable?) = app.device.logException(e)
    fun report(message: String) = AppLogger.logError(message)
}

/** Reports a caught exception to the planted loggers. */
object ErrorLogger {
    fun log(e: Throwable) = logException(e)
}

object ExceptionLogger {
    fun logException(e: Throwable?) = app.device.logException(e)
}

internal val appLogger get() = AppLogger

/** A map with several values per key. */
interface MultiMapSource<K, V> {
    val size: Int
    val keys: Set<K>
    val entries: Set<MultiMapEntry<K, V>>
    fun get(key: K): List<V>?
    fun getOrEmpty(key: K): List<V>
    fun containsKey(key: K): Boolean
    fun isEmpty(): Boolean
}

interface MultiMap<K, V> : MultiMapSource<K, V> {
    fun put(key: K, value: V)
    fun putAll(key: K, values: Collection<V>)
    fun putAll(from: MultiMapSource<K, V>)
    fun remove(key: K, value: V): Boolean
    fun clear()
}

interface MultiMapEntry<K, V> {
    val key: K
    val values: List<V>
}

data class MultiValueEntry<K, V>(override val key: K, override val values: List<V>) : MultiMapEntry<K, V>
