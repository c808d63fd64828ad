/*
 * Suspend function returning the wrapped UsbDevice's system-assigned deviceName.
 */
package app.device

import android.hardware.usb.UsbDevice

internal class UsbDeviceNameLambda(private val device: UsbDevice) : suspend () -> String {
    override suspend operator fun invoke(): String = device.deviceName
}
