/*
 * Declares a serializable tracking event whose timestamp is written under the occurred_at key and
 * whose serial name is set explicitly.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("com.inmobile.sse.models.appobjects.CustomApplicationObject.Data")
@Serializable
data class TrackingEvent(
    val name: String,
    @SerialName("occurred_at") val occurredAt: String,
    val vars: Map<String, String>
)
