package app.device

import kotlinx.serialization.Serializable

/** The header of a payload: its base64 text, the body digest and whether the body is gzipped. */
@Serializable
data class PayloadHeader(val data: String, val digest: String, val gzip: Boolean? = null) {
    fun getText(): String = data
}
