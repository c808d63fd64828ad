/*
 * Typed puts store value.toString() via putString; typed gets parse getString's result, passing
 * null through.
 */
package app.device

/** Partial implementation to DRY up the typed access */
sealed class KeyValueStoreBase : KeyValueStore {
    override fun putInt(key: String, value: Int) = putString(key, value.toString())
    override fun getInteger(key: String): Int? = getString(key)?.toInt()

    override fun putLong(key: String, value: Long) = putString(key, value.toString())
    override fun getLong(key: String): Long? = getString(key)?.toLong()

    override fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())
    /**
     * toBoolean yields true only for "true", case-insensitively; a stored "1" reads as false.
     */
    override fun getBoolean(key: String): Boolean? = getString(key)?.toBoolean()
}
