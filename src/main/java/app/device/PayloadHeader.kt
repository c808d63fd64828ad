package app.device

import kotlinx.serialization.Serializable

/** The header of a payload: the base64 header JSON, the body digest and whether the body is gzipped. */
@Serializable
data class PayloadHeader(val data: String, val digest: String, val gzip: Boolean? = null) {
    val encodedHeader: String get() = data
    val gzipped: Boolean? get() = gzip

    /** The header JSON that [data] encodes. */
    fun getText(): String = decodeBase64(data).decodeToString()
}
