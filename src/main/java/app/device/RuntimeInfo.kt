package app.device

/**
 * Immutable value holding a version and a protection status, both strings.
 */
data class RuntimeInfo(
        val version: String,
        val protectionStatus: String
)
