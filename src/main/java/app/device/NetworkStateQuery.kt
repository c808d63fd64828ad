@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import androidx.core.content.ContextCompat
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class NetworkStateQuery(
  private val logger: ContextLogger,
  `continue`: Continuation<Any?>?
) : SuspendLambda(1, `continue`), (Continuation<String?>) -> Any? {

  @Suppress("UNCHECKED_CAST")
  override fun create(completion: Continuation<*>): Continuation<Unit> {
    return NetworkStateQuery(logger, completion as Continuation<Any?>)
  }

  override fun invoke(completion: Continuation<String?>): Any? {
    return (create(completion) as NetworkStateQuery).invokeSuspend(Result.success(Unit))
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    result.getOrThrow()
    val connectivityManager =
      ContextCompat.getSystemService(logger.context, ConnectivityManager::class.java) ?: return null
    // Checked in order, so Wi-Fi wins over cellular, and cellular over Ethernet. No active network
    // or any other transport falls through to NETWORK_STATE_DISABLED.
    return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let { capabilities ->
      if (capabilities.hasTransport(TRANSPORT_WIFI)) "NETWORK_STATE_WIFI"
      else if (capabilities.hasTransport(TRANSPORT_CELLULAR)) "NETWORK_STATE_MOBILE"
      else if (capabilities.hasTransport(TRANSPORT_ETHERNET)) "NETWORK_STATE_ETHERNET"
      else null
    }
      ?: "NETWORK_STATE_DISABLED"
  }
}
