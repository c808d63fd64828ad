/*
 * Suspend lambda that returns the USB subclass code of the device it wraps.
 */
package app.device

import android.hardware.usb.UsbDevice

internal class UsbDeviceSubclassLambda(
    val device: UsbDevice
) : suspend () -> Number {
    override suspend fun invoke(): Number =
        device.deviceSubclass
}
