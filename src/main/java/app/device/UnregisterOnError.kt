/*
 * Throwable handler that unregisters the held network callback, whether or not a throwable is
 * passed.
 */
package app.device

import android.net.ConnectivityManager

internal class UnregisterOnError(
    private val connectivityManager: ConnectivityManager,
    private val registration: ConnectivityManager.NetworkCallback
) : (Throwable?) -> Unit {

    override fun invoke(t: Throwable?) {
        connectivityManager.unregisterNetworkCallback(registration)
    }

}
