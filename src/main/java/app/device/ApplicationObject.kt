package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The customer (InAuthenticate) messages a response carries. */
@Serializable
@SerialName("customer_messages")
data class ApplicationObject(val data: MessageBatch) : ApplicationPayload
