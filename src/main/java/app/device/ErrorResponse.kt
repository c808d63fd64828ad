package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An error response payload.
 */
@SerialName("error")
@Serializable
data class ErrorResponse(val data: ErrorDetail?) : ApplicationPayload
