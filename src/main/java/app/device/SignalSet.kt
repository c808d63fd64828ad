package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The logs the caller turned off for one request, carried in the payload metadata. */
@Serializable
@SerialName("com.inmobile.sse.models.DisabledLogs")
data class SignalSet(@SerialName("disabled_logs") val disabledLogs: List<String> = emptyList())
