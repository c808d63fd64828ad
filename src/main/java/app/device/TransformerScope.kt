package app.device

import android.hardware.usb.UsbInterface

// USB interface readers for UsbInterfaceJsonBuilder.
internal object TransformerScope {
    fun getUsbInterfaceName(usbInterface: UsbInterface): String? = usbInterface.name
}
