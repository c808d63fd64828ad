package app.device

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Registers a Wi-Fi network callback and suspends until it resumes with the
 * WifiInfo for [network]. The callback is unregistered if the wait is cancelled.
 */
internal class WifiInfoFetcher(
    private val cm: ConnectivityManager,
    private val network: Network,
) {
    suspend fun fetch(scope: CoroutineScope): WifiInfo? = suspendCancellableCoroutine { cont ->
        val callback = NetworkCallbackHandler(network, cont, cm)
        // The request matches any Wi-Fi transport, not just [network]. The handler receives
        // [network] and the continuation, and only it can resume the wait.
        cm.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(),
            callback,
        )
        // Without this, cancelling the wait would leave the callback registered with the
        // ConnectivityManager.
        cont.invokeOnCancellation { cm.unregisterNetworkCallback(callback) }
    }
}
