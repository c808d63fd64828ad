package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A decrypted response: its version and the application objects it carries. */
@Serializable
@SerialName("com.inmobile.sse.models.Response")
data class ProcessedPayload(val version: Float, val objs: List<ApplicationPayload>) {
    val items: List<ApplicationPayload> get() = objs
}
