package app.device

/** Decodes the base64 API input (account GUID, client version) to its UTF-8 text. */
object StringDecoder {
    fun decode(value: String): String = String(StringCodec.base64Decode(value), Charsets.UTF_8)
}
