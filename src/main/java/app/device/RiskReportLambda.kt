/*
 * Resets state and applies disclosure flags, then starts the sync, remote-config and sync-task
 * jobs concurrently, plus an app-digest job when requested. Meanwhile it collects logs and device
 * metadata for the request, waits on the registry and sends everything, returning the response as
 * a UTF-8 string.
 */
package app.device

import com.inmobile.MMEConstants
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Gathers the requested logs and device signals, sends them and returns the decoded response.
 */
suspend fun riskReport(securityManager: SecurityManager,
                boolMap: Map<MMEConstants.DISCLOSURES, Boolean>,
                logs:List<MMEConstants.Logs>,
                requestId: String): String = coroutineScope {
    // Reset runs first so the disclosures applied next start from a cleared state.
    securityManager.stateManager.reset()
    securityManager.stateManager.applyDisclosures(boolMap)
    // The digest job runs only when ANDROID_MESSAGE_DIGEST is requested; otherwise null goes to
    // addDeferreds.
    val appDeferred = if(logs.contains((MMEConstants.Logs.ANDROID_MESSAGE_DIGEST)))
        async {
            AppDigestFetcher(securityManager)
        } else null
    val registry = WoRegistry().addDeferreds(
        async { SyncLambda(securityManager) },
        async { RemoteConfigFetcher(securityManager) },
        async { SyncTask(securityManager)},
        appDeferred
    )
    // toSet drops duplicate logs, and MALWARE_INFO is excluded before mapping.
    val logTypes = logs.toSet()
        .minus(MMEConstants.Logs.MALWARE_INFO)
        .map {
            LogConfigManager.toLogType(it)
    }
    val (opaqueObject, vector) = securityManager.collectLogsFor(requestId,logTypes,includeRisk = true)

    registry.addValues(opaqueObject)

    val macVectors = vector.macSignalTrack.keys.toMutableList()

    // The digest signal key is tracked only when its job exists.
    appDeferred?.let {
        macVectors.add("android_message_digest")
    }

    val macstracked = securityManager.metadataService.collectDeviceInfoFor(requestId, SignalSet(), macVectors)

    return@coroutineScope securityManager.opaqueObjectService.sendMessages(registry.await(),
        true, macstracked).decodeToString()
}
