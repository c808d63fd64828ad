package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("log_response")
data class LogResponse(val data: LogResponseData) : ApplicationPayload
