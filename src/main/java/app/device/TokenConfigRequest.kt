package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("device_token")
data class TokenConfigRequest(val data: TokenConfig) : ApiRequest
