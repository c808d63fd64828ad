package app.device;

import android.hardware.usb.UsbDevice;

/** Reads the USB product name through the dispatch helper. */
public final class UsbProductNameAccess {
    /** Returns the device's product name. */
    public static String getProductName(UsbDevice device) {
        // Null may mean no product name is reported, or that the dispatch code did not match.
        return (String) dispatch(61153, device);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((UsbDevice) args[0]).getProductName();
    }
}
