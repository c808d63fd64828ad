/*
 * Suspending wrapper that returns the USB device's deviceProtocol code unchanged.
 */
package app.device

import android.hardware.usb.UsbDevice

class DeviceProtocolCoroutine(private val device: UsbDevice) {
    suspend operator fun invoke(): Int {
        val protocol = device.deviceProtocol
        return protocol
    }
}
