/*
 * Builds and copies multimaps backed by ListMultiMap, whether given as key/value pairs or as an
 * existing source's entries.
 */
package app.device

fun <K : Any, V : Any> MultiMapSource<K, V>.copyMap(): MultiMapSource<K, V> = ListMultiMap(entries.map { Pair(it.key, it.values) })

fun <K : Any, V : Any> multiMapOf(vararg pairs: Pair<K, V>): MultiMapSource<K, V> {
    val result = ListMultiMap<K, V>()
    for (pair in pairs) {
        result.put(pair.first, pair.second)
    }
    return result
}

/**
 * Fills the map the same way as multiMapOf, but callers get it back typed as mutable.
 */
fun <K : Any, V : Any> mutableMultiMapOf(vararg pairs: Pair<K, V>): MultiMap<K, V> {
    val result = ListMultiMap<K, V>()
    for (pair in pairs) {
        result.put(pair.first, pair.second)
    }
    return result
}

/**
 * Delegates to copyMap, so the result is a new ListMultiMap, typed as a read-only source.
 */
fun <K : Any, V : Any> MultiMapSource<K, V>.readOnlyCopy(): MultiMapSource<K, V> = copyMap()
