package app.device

import kotlinx.serialization.Serializable

/**
 * Base of the outgoing application objects (requests); each is told apart on the wire by its
 * serial name ("request", "request_delta", "registration_request", …).
 */
@Serializable
sealed interface ApiRequest
