package app.device

import android.net.ConnectivityManager
import java.net.Inet4Address

/** The IPv4 address of the active network, or null when there is none. */
internal class IpAddressCollector(private val context: AppContextHolder) : suspend () -> String? {
    override suspend fun invoke(): String? {
        val manager = ServiceLocator.getSystemService(context.getContext(), ConnectivityManager::class)
        return manager.getLinkProperties(manager.activeNetwork)?.linkAddresses
            ?.map { it.address }
            ?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress
    }
}
