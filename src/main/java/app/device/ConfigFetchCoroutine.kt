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

    // When checking is not enabled, collected logs are returned in place of signals, so callers
    // get a differently keyed map.
    if (!inMobile.checkEnabled()) {
        return inMobile.fetchMapLogs()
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
