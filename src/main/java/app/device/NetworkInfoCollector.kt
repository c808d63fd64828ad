package app.device

import android.content.Context

// The context holder that the network and Wi-Fi readers (WifiStateCheck/2, IsMeteredNetworkCheck,
// WifiRttSupportCheck, WifiScanAlwaysLambda) take.
internal class NetworkInfoCollector(val context: Context) {
    val appContext: Context get() = context

    companion object {
        fun contextOf(collector: NetworkInfoCollector): Context = collector.context
        fun getContext(collector: NetworkInfoCollector): Context = collector.context
    }
}
