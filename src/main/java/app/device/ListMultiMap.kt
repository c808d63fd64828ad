/*
 * Keeps one mutable list of values per key in a single map. Puts append to that list and create it
 * on first use, while remove deletes the key once its list becomes empty. Size, keys and entries
 * are read from the map on each access, so size counts keys rather than values.
 */
package app.device

// Simple list-backed MultiMap implementation
class ListMultiMap<K, V> : MultiMap<K, V> {
    private val map = mutableMapOf<K, MutableList<V>>()

    constructor()

    /**
     * Repeated keys are merged: ("a" to [1]) then ("a" to [2]) gives "a" -> [1, 2], and only the
     * first list is copied.
     */
    constructor(pairs: Collection<Pair<K, List<V>>>) {
        pairs.forEach { (k, v) ->
            val existing = map[k]
            if (existing == null) {
                map[k] = v.toMutableList()
            } else {
                existing.addAll(v)
            }
        }
    }

    // Returns the values held for the key, leaving them in place
    override fun get(key: K): List<V>? = map[key]

    override fun getOrEmpty(key: K): List<V> = map[key] ?: emptyList()

    override fun put(key: K, value: V) {
        map.getOrPut(key) { mutableListOf() }.add(value)
    }

    override fun putAll(key: K, values: Collection<V>) {
        map.getOrPut(key) { mutableListOf() }.addAll(values)
    }

    override fun putAll(from: MultiMapSource<K, V>) {
        from.entries.forEach { entry ->
            putAll(entry.key, entry.values)
        }
    }

    // Reports true whenever the key was present, whether or not the value was found
    override fun remove(key: K, value: V): Boolean {
        val list = map[key]
        // MutableList.remove drops a single occurrence, so removing 1 from [1, 1] leaves [1].
        list?.remove(value)
        val removed = list != null
        if (list?.isEmpty() == true) {
            map.remove(key)
        }
        return removed
    }

    override val size: Int
        get() = map.size

    override val keys: Set<K>
        get() = map.keys

    override val entries: Set<MultiMapEntry<K, V>>
        get() = map.entries.map { MultiValueEntry(it.key, it.value) }.toSet()

    override fun containsKey(key: K): Boolean = map.containsKey(key)

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun clear() {
        map.clear()
    }
}
