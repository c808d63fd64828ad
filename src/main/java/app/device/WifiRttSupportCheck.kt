/*
 * Reports whether the device supports Wi-Fi RTT, asking the package manager for the system feature
 * on Android P and later.
 */
package app.device

import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build

internal class WifiRttSupportCheck(private val networkInfoCollector: NetworkInfoCollector) {

    suspend operator fun invoke(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            networkInfoCollector.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)
        } else {
            // Before P the feature flag does not exist, so WifiRttCapability checks the
            // WifiManager instead.
            val wifi = ServiceLocator.get(networkInfoCollector.context, WifiManager::class) as WifiManager
            WifiRttCapability.isRttSupported(wifi)
        }
    }
}
