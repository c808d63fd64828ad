package app.device

/**
 * A string key/value store with typed access. KeyValueStoreBase builds the typed members on the
 * string ones.
 */
interface KeyValueStore {
    fun contains(key: String): Boolean
    fun remove(key: String)
    fun getString(key: String): String?
    fun putString(key: String, value: String)
    fun putInt(key: String, value: Int)
    fun getInteger(key: String): Int?
    fun putLong(key: String, value: Long)
    fun getLong(key: String): Long?
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String): Boolean?
}
