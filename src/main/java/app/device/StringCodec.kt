package app.device

import android.util.Base64
import java.nio.charset.Charset
import java.security.MessageDigest

object StringCodec {

    /**
     * NO_WRAP keeps the output on one line.
     */
    fun base64Encode(str: String): String =
        Base64.encodeToString(str.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun base64Decode(str: String): ByteArray = Base64.decode(str, Base64.NO_WRAP)

    /**
     * Each char code is ORed with the pattern, cycling through it. For example, index 3 with a
     * two-entry pattern uses pattern[1], and 'A' (65) or 2 gives 'C' (67). Null input gives null.
     */
    fun xorWithPattern(str: String?, pattern: IntArray): String? {
        return str?.mapIndexed { index, char ->
            char.code or pattern[index % pattern.size]
        }?.joinToString { it.toChar().toString() }
    }

    /**
     * Null is hashed as the text "null", so null and "null" give the same hex.
     */
    fun sha256HexOrNull(value: String?): String {
        val text = value ?: "null"
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charset.forName("UTF-8")))
        return ByteStringCodec.toHexString(digest)
    }

    /**
     * Removes ISO control chars, including tab and newline.
     */
    fun stripControlChars(s: String): String = s.filterNot { Character.isISOControl(it) }

    fun sha256(text: String): ByteArray {
        val algorithm = MessageDigest.getInstance("SHA-256")
        return algorithm.digest(text.toByteArray(Charsets.UTF_8))
    }

    fun sha256Hex(text: String): String = ByteStringCodec.toHex(sha256(text))
}
