package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("inauthenticate_device_token")
data class TokenRequest(val data: DeviceTokenData) : ApiRequest
