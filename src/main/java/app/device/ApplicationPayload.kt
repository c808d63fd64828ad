package app.device

import kotlinx.serialization.Serializable

/**
 * Base of the incoming application objects of a response; each is told apart by its serial name
 * ("error", "server_instruction_set", "log_response", …).
 */
@Serializable
sealed interface ApplicationPayload {
    val type: String get() = javaClass.simpleName
}
