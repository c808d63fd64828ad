package app.device

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

// Waits for the capabilities of [network] and resumes WifiInfoFetcher with their WifiInfo, then
// unregisters itself; callbacks for other Wi-Fi networks are ignored.
internal class NetworkCallbackHandler(
    private val network: Network,
    private val continuation: CancellableContinuation<WifiInfo?>,
    private val cm: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        if (network != this.network || !continuation.isActive) return
        cm.unregisterNetworkCallback(this)
        continuation.resume(capabilities.transportInfo as? WifiInfo)
    }
}
