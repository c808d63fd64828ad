package app.device;

import android.net.wifi.aware.WifiAwareManager;

/** Casts an object to WifiAwareManager. */
public final class WifiAwareCast {
    public static WifiAwareManager asWifiAwareManager(Object service) {
        // Throws ClassCastException unless service is a WifiAwareManager. Null passes through.
        return (WifiAwareManager) service;
    }
}
