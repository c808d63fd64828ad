/*
 * Turns the given bytes into a string through ByteStringCodec on each call.
 */
package app.device

internal class ByteArrayDecoder(
    private val bytes: ByteArray,
) {
    suspend operator fun invoke(): String = ByteStringCodec.asString(ByteStringCodec.fromBytes(bytes))
}
