package app.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTokenData(val deviceToken: String)
