/*
 * Returns WifiManager's isScanAlwaysAvailable, looked up through ServiceLocator using the
 * collector's app context.
 */
package app.device

import android.net.wifi.WifiManager

internal class WifiScanAlwaysLambda(
    private val context: NetworkInfoCollector
) {
    suspend operator fun invoke() = ServiceLocator.getService(context.appContext, WifiManager::class).isScanAlwaysAvailable
}
