package app.device

import android.content.Context
import com.inmobile.MMEWrapper
import com.inmobile.MMEWrapperConfiguration

suspend fun fetchConfigSignals(
    context: Context,
    configuration: MMEWrapperConfiguration,
): Map<String, Any> {
    val inMobileConfig = MMEWrapper.setupInternal(context, configuration)
    val inMobile = MMEWrapper.inMobile

    // A device that is not registered yet registers first, and the registration's answer is
    // returned in place of signals, so callers get a differently keyed map.
    if (!inMobile.checkEnabled()) {
        return inMobile.register()
    }

    val signals = listOf(
        "MW_SIG",
        "ROOT_SIG",
        "LOG_CONFIG",
    )
    val signalResponse = inMobile.collectSignals(signals, inMobileConfig.sigListUpdateInterval)

    // Only signals present in the response are copied, under new keys; absent ones are left out,
    // not set to null.
    return buildMap {
        signalResponse["ROOT_SIG"]?.let { put("root", it) }
        signalResponse["MW_SIG"]?.let { put("malware", it) }
        signalResponse["LOG_CONFIG"]?.let { put("log_config", it) }
    }
}
