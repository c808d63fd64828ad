/*
 * Serializable payload named "server_instruction_set" that carries one ServerData value.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("server_instruction_set")
data class ServerInstructionSet(
    val data: ServerData
) : ApplicationPayload
