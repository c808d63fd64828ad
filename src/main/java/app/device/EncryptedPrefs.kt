/*
 * A key-value store that keeps each value base64-encoded in clearBox and a digest of that encoded
 * text in blackBox, each under its own salted, hashed key. A write fills blackBox first and then
 * clearBox. A read looks the value up in clearBox and throws IllegalStateException when blackBox's
 * digest does not match it.
 */
package app.device

class EncryptedPrefs(
    private val blackBox: BlackBoxStore,
    private val clearBox: StorageWrapper
) : KeyValueStoreBase() {

    private fun valueHash(encodedValue: String): String {
        val input = encodedValue.toByteArray(Charsets.UTF_8)
        return base64(sha256(input))
    }

    private fun clearKeyHash(logicalKey: String): String {
        val input = (KEY_SALT + logicalKey).toByteArray(Charsets.UTF_8)
        return base64Url(sha256(input))
    }

    /**
     * This salt differs from the one in clearKeyHash, so one logical key gets unrelated entry
     * names in the two stores.
     */
    private fun blackBoxKey(logicalKey: String): String {
        val input = (BLACK_BOX_KEY_SALT + logicalKey).toByteArray(Charsets.UTF_8)
        return base64(sha256(input))
    }

    /**
     * contains and remove only touch clearBox, so remove leaves the blackBox digest in place.
     */
    override fun contains(key: String): Boolean =
        clearBox.contains(clearKeyHash(key))

    override fun remove(key: String) {
        clearBox.remove(clearKeyHash(key))
    }

    override fun getString(key: String): String? {
        val hashedKey = clearKeyHash(key)
        val storedValue = clearBox.getString(hashedKey)
        return storedValue?.let {
            // Reject values whose hash no longer matches the one kept in the black box
            check(blackBox.getString(blackBoxKey(key)) == valueHash(it)) { "Sigfile integrity check failed" }
            decodeBase64(it).decodeToString()
        }
    }

    override fun putString(key: String, value: String) {
        val encoded = base64(value.toByteArray(Charsets.UTF_8))
        val tagged = valueHash(encoded)
        blackBox.putString(blackBoxKey(key), tagged)
        clearBox.putString(clearKeyHash(key), encoded)
    }

    private companion object {
        const val KEY_SALT = "fa3ec31b-1426-4a83-b452-60df3ccb83cd"
        const val BLACK_BOX_KEY_SALT = "68d8cd61-9609-4ec6-b8f7-9cfded8b47df"
    }
}
