package app.device

/**
 * Holds version and protection status as plain strings with value equality.
 */
internal data class RuntimeInfo(
        val version: String,
        val protectionStatus: String
)
