package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "request_delta", not the class name, identifies this ApiRequest when encoded.
 */
@Serializable
@SerialName("request_delta")
data class DeltaRequest(
    val data: DeltaData
) : ApiRequest
