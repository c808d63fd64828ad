/*
 * Models a JSON version record whose three snake_case keys map to camelCase properties through
 * SerialName.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VersionInfo(
    @SerialName("latest_root_version") val latestRootVersion: String,
    @SerialName("latest_malware_version") val latestMalwareVersion: String,
    @SerialName("latest_log_config_version") val latestLogConfigVersion: String
) {
    /**
     * Overrides the data-class text so that it starts with "Data(" rather than the class name.
     */
    override fun toString(): String =
        "Data(latestRootVersion=$latestRootVersion, latestMalwareVersion=$latestMalwareVersion, " +
            "latestLogConfigVersion=$latestLogConfigVersion)"
}
