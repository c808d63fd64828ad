package app.device

import kotlinx.serialization.Serializable

/**
 * Encapsulates a device token
 * @property deviceToken the device token.
 */
@Serializable
public data class DeviceToken(
    val deviceToken: String,
) {
    /**
     * The string form starts with "Data" rather than the class name, and it shows the token value.
     */
    override fun toString(): String = "Data(deviceToken=$deviceToken)"
}
