/*
 * Returns GdisDataSerializer as the serializer for DeviceIdData values.
 */
package app.device

import kotlinx.serialization.KSerializer

object InfoSerializers {
    fun serializer(): KSerializer<DeviceIdData> = GdisDataSerializer
}
