package app.device

import kotlinx.serialization.Serializable

@Serializable
data class EncryptedPayload(val encryptedBody: String, val header: PayloadHeader, val integrity: IntegrityInfo) {
    val headerInfo: PayloadHeader get() = header

    override fun toString(): String =
        "Payload(encryptedBody=$encryptedBody, header=$header, integrity=$integrity)"
}

/** Its Header is PayloadHeader ("com.inmobile.sse.models.Payload.Header"), and it prints as Payload. */
typealias Payload = EncryptedPayload
