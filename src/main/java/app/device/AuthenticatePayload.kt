package app.device

import kotlinx.serialization.Serializable

/** The user's answer to an InAuthenticate message, linked to it by its confirmation id. */
@Serializable
data class AuthenticatePayload(
    val authenticateIdentifier: String?,
    val responsePayload: String,
    val biometricsPayload: String? = null,
)
