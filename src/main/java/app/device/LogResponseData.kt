package app.device

import kotlinx.serialization.Serializable

@Serializable
data class LogResponseData(val transactionId: String)
