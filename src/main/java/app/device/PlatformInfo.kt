package app.device

/** The /data partition's times (formatted): last change, and creation (the last factory reset). */
data class PlatformInfo(val modificationTime: String, val creationTime: String)
