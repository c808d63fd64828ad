package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("custom")
data class CustomEventRequest(val data: TrackingEvent) : ApiRequest
