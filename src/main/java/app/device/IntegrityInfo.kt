package app.device

import kotlinx.serialization.Serializable

/** The base64 signature over a payload's header. */
@Serializable
data class IntegrityInfo(val signature: String) {
    fun getValue(): String = signature
}
