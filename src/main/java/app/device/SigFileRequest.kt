package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "request", not the class name, identifies this ApiRequest when encoded.
 */
@Serializable
@SerialName("request")
data class SigFileRequest(
    val data: SigFileData
) : ApiRequest
