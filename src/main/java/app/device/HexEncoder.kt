package app.device

/** Lower-case hex text of bytes, two digits a byte. */
object HexEncoder {
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
