package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenConfig(@SerialName("device_token") val token: String?)
