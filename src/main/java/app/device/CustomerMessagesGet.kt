/*
 * Request model serialized under the name customer_messages_get; data defaults to null, so the
 * payload may be left out.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("customer_messages_get")
data class CustomerMessagesGet(
    val data: UniqueIdData? = null
) : ApiRequest {
    companion object {}
}
