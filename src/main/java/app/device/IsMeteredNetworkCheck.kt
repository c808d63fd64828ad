/*
 * Reports whether the active network is metered, using a ConnectivityManager fetched through
 * ServiceLocator on each call.
 */
package app.device

import android.net.ConnectivityManager

internal class IsMeteredNetworkCheck(
    private val context: NetworkInfoCollector
) {

    suspend operator fun invoke(): Boolean {
        val connectivityManager =
            ServiceLocator.getSystemService(context.context, ConnectivityManager::class)

        return connectivityManager.isActiveNetworkMetered
    }

}
