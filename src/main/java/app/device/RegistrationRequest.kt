package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("registration_request")
data class RegistrationRequest(val data: RegistrationData) : ApiRequest
