package app.device

/** How a payload's AES key is wrapped for its receiver, by the header's `asym` name. */
enum class KeyMode(val transformation: String) {
    OAEP("RSA/ECB/OAEPWithSHA-256AndMGF1Padding"),
    PKCS1("RSA/ECB/PKCS1Padding");

    companion object {
        fun fromValue(value: String): KeyMode =
            entries.firstOrNull { it.transformation == value || it.name == value }
                ?: throw InvalidKeyModeException(value)
    }
}

/** A header named a key wrapping this SDK does not know. */
class InvalidKeyModeException(value: String) : IllegalArgumentException("Unknown key mode $value")
