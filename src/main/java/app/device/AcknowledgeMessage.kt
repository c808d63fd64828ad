package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("acknowledge_inauthenticate_message")
data class AcknowledgeMessage(val data: AuthenticatePayload) : ApiRequest
