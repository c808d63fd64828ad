package app.device

import kotlinx.serialization.Serializable

// Serializable deltas for the applications, apps and dex apps groups.
@Serializable
data class GroupDeltas(
    val applications: CategoryList? = null,
    val apps: Payload? = null,
    val dexApps: Payload? = null,
) {
    /**
     * The serialization plugin places serializer() on this companion; absent groups decode as
     * null.
     */
    companion object
}
