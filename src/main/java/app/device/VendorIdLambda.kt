/*
 * Exposes a USB device's vendor ID through a suspending call.
 */
package app.device

import android.hardware.usb.UsbDevice

private class VendorIdLambda(private val device: UsbDevice) {
    suspend operator fun invoke(): Int {
        return device.vendorId
    }
}
