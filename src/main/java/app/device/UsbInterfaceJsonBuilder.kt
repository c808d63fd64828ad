/*
 * Turns each interface of a USB device into a JSON object and gathers them, in index order, into
 * one JSON array. Each object holds the interface's id, class, subclass, protocol and endpoint
 * count.
 */
package app.device

import android.hardware.usb.UsbDevice
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class UsbInterfaceJsonBuilder(
    private val usbDevice: UsbDevice,
) {
    suspend fun buildJson(): JsonArray {
        return buildJsonArray {
            // Indices run from 0 to interfaceCount minus 1, so a device with zero interfaces gives
            // an empty array.
            for (i in 0 until usbDevice.interfaceCount) {
                val usbInterface = usbDevice.getInterface(i)
                add(
                    buildJsonObject {
                        // The name key is written only when TransformerScope returns a non-null
                        // name.
                        TransformerScope.getUsbInterfaceName(usbInterface)?.let { name ->
                            put("interface_name", name)
                        }
                        put("interface_id", usbInterface.id)
                        put("interface_class", usbInterface.interfaceClass)
                        put("interface_subclass", usbInterface.interfaceSubclass)
                        put("interface_protocol", usbInterface.interfaceProtocol)
                        put("interface_endpoint_count", usbInterface.endpointCount)
                    },
                )
            }
        }
    }
}
