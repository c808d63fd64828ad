package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A request which the server interprets as an instruction to unregister.
 */
@Serializable
@SerialName("unregister")
class UnregisterRequest : ApiRequest
