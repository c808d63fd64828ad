package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Name, version code and digests of one installed package. */
@Serializable
data class AndroidMessageDigest(
    val name: String?,
    @SerialName("version_code") val versionCode: String?,
    val digests: List<String>,
)
