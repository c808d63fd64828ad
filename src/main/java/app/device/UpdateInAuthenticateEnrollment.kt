package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("update_inauthenticate_enrollment")
data class UpdateInAuthenticateEnrollment(val data: DeviceToken) : ApiRequest
