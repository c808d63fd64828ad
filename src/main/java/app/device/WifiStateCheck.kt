/*
 * Reports whether Wi-Fi is enabled, fetching WifiManager from the collector's context through
 * ServiceLocator on every call.
 */
package app.device

import android.net.wifi.WifiManager

internal class WifiStateCheck(
    private val contextHolder: NetworkInfoCollector,
) {
    suspend operator fun invoke(): Boolean =
        WifiStateReader.isWifiEnabled(
            ServiceLocator.getService(NetworkInfoCollector.contextOf(contextHolder), WifiManager::class)
        )
}
