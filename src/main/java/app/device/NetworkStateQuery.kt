/*
 * Maps the active network's capabilities to one of four fixed NETWORK_STATE strings by checking
 * its transports in a fixed order.
 */
package app.device

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import androidx.core.content.ContextCompat

/** The active network's transport, as a NETWORK_STATE_* name; null without a ConnectivityManager. */
internal class NetworkStateQuery(
  private val logger: ContextLogger,
) : suspend () -> String? {
  override suspend fun invoke(): String? {
    val connectivityManager =
      ContextCompat.getSystemService(logger.context, ConnectivityManager::class.java) ?: return null
    // Wi-Fi is checked first, so a network that has both Wi-Fi and cellular reports WIFI. Null
    // capabilities fall through the elvis to NETWORK_STATE_DISABLED, and so do capabilities with
    // none of the three transports.
    return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let { capabilities ->
      if (capabilities.hasTransport(TRANSPORT_WIFI)) "NETWORK_STATE_WIFI"
      else if (capabilities.hasTransport(TRANSPORT_CELLULAR)) "NETWORK_STATE_MOBILE"
      else if (capabilities.hasTransport(TRANSPORT_ETHERNET)) "NETWORK_STATE_ETHERNET"
      else null
    }
      ?: "NETWORK_STATE_DISABLED"
  }
}
