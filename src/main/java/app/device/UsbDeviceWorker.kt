package app.device

import android.hardware.usb.UsbDevice

class UsbDeviceWorker(
    private val device: UsbDevice
) {

    /**
     * Passes through getProductName's result for this device, including null.
     */
    suspend fun runStep(): String? {
        return UsbProductNameAccess.getProductName(device)
    }
}
