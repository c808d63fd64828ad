package app.device;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiSsid;

/** Reads the SSID of a scan result. */
public final class ScanResultSsidAccess {
    /** Returns the scan result's WifiSsid. */
    public static WifiSsid getWifiSsid(ScanResult result) {
        // ScanResult.getWifiSsid exists from API 33 only. Older platforms lack it.
        return result.getWifiSsid();
    }
}
