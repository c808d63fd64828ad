package app.device;

import android.net.wifi.WifiManager;

/** Queries Android's bridged-AP Wi-Fi concurrency flag through a small helper. */
public final class WifiConcurrencyCapability {
    /** Returns whether station and bridged-AP Wi-Fi concurrency is supported. */
    public static boolean isStaBridgedApConcurrencySupported(WifiManager wifiManager) {
        // The platform method exists from API 31 only. A non-matching code makes this unboxing
        // cast throw NullPointerException.
        return (boolean) dispatch(69889, wifiManager);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((WifiManager) args[0]).isStaBridgedApConcurrencySupported();
    }
}
