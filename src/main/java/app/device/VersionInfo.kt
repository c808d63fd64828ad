package app.device

import kotlinx.serialization.Serializable

@Serializable
data class VersionInfo(
    val latestRootVersion: String,
    val latestMalwareVersion: String,
    val latestLogConfigVersion: String
) {
    /**
     * Prints under the label "Data", not "VersionInfo", in logs and string output.
     */
    override fun toString(): String =
        "Data(latestRootVersion=$latestRootVersion, latestMalwareVersion=$latestMalwareVersion, " +
            "latestLogConfigVersion=$latestLogConfigVersion)"
}
