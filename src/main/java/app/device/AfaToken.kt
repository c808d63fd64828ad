package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AfaToken(@SerialName("afa_token") val afaToken: String)
