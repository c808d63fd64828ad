package app.device

import kotlinx.serialization.Serializable

/** The server's instructions: the licence with its entitlements, and the logging settings. */
@Serializable
data class ServerData(val entitlement: License, val logging: Settings2)
