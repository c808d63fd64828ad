package app.device

/** The base of the outgoing application objects, as AppDigestPayload and the auth requests name it. */
typealias AuthRequest = ApiRequest
