package app.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceIdData(val deviceId1: String?) {
    /**
     * The text begins with "Data(", not the class name, so log lines use that prefix.
     */
    override fun toString(): String = "Data(deviceId1=$deviceId1)"
}
