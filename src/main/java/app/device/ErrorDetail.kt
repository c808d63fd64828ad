package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.inmobile.sse.models.appobjects.ErrorDetail")
data class ErrorDetail(val type: String?)
