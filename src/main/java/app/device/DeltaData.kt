package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The list type asked for, and the version held (null for the whole list). */
@Serializable
data class DeltaData(
    val type: String,
    @SerialName("from_version") val fromVersion: String?,
    @SerialName("to_version") val toVersion: String? = null,
)
