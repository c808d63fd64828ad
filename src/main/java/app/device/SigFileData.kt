package app.device

import kotlinx.serialization.Serializable

/** The list type asked for and the version held. */
@Serializable
data class SigFileData(val type: String, val version: String?)
