package app.device

import android.net.wifi.WifiManager

/**
 * Evaluates the Wi-Fi state through the system [WifiManager].
 */
internal class WifiStateCheck2(private val context: NetworkInfoCollector) {
    suspend operator fun invoke(): Boolean {
        // The cast assumes the locator returns a WifiManager; any other type throws
        // ClassCastException.
        val service = ServiceLocator.get(NetworkInfoCollector.getContext(context), WifiManager::class) as WifiManager
        return WifiStateReader.isWifiEnabled(service)
    }
}
