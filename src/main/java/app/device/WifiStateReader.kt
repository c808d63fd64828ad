package app.device

import android.net.wifi.WifiManager

// Wi-Fi enabled state (WifiStateCheck2).
internal object WifiStateReader {
    fun isWifiEnabled(wifiManager: WifiManager): Boolean = wifiManager.isWifiEnabled
}
