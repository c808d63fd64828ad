/*
 * Reports whether the given UsbManager currently grants permission for one UsbDevice.
 */
package app.device

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

class UsbPermissionCheck(
    private val usbManager: UsbManager,
    private val usbDevice: UsbDevice
) {
    suspend operator fun invoke(): Boolean = usbManager.hasPermission(usbDevice)
}
