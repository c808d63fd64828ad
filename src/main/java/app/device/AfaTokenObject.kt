package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("afa_token")
data class AfaTokenObject(val data: AfaToken) : ApiRequest
