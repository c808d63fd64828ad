package app.device

/** Byte/text conversions used by StringCodec and ByteArrayDecoder. */
object ByteStringCodec {
    fun toHexString(bytes: ByteArray): String = HexEncoder.encode(bytes)

    fun toHex(bytes: ByteArray): String = HexEncoder.encode(bytes)

    fun fromBytes(bytes: ByteArray): ByteArray = bytes.copyOf()

    /** The bytes read as UTF-8 text. */
    fun asString(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}
