/*
 * Serializable auth request, tagged with the serial name below, that carries a package list
 * payload.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("android_message_digest")
@Serializable
data class AppDigestPayload(
    val data: PackageListPayload,
) : AuthRequest {
    override fun toString(): String = "AmdApplicationObject(data=$data)"
}
