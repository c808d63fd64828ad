package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("uba_token")
data class UbaTokenObject(val data: UbaToken) : ApiRequest
