/*
 * Builds an EvaluationOutput from stored config, loaded identifier rows and a startup result. The
 * startup fetch runs in a child coroutine while the identifiers and config load, and it is awaited
 * only after the config check. A missing config therefore ends the scope before any output is
 * built. Identifiers without a value are dropped before the output is assembled.
 */
package app.device

import com.inmobile.InMobileFailedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class DeviceInitAction(
    private val manager: DeviceInfoCollector2,
    private val includeExtras: Boolean,
    private val fallbackId: String,
    private val options: SignalSet,
    private val extraKeys: List<String>,
) {
    suspend fun run(): EvaluationOutput = coroutineScope {
        val startupStatusDeferred = async { manager.startupFetcher() }
        val dataRows = manager.dataManager.loadIdentifiers(
            listOf(
                IdentifierKeys.advertisingIdKey,
                IdentifierKeys.gsfKey,
                IdentifierKeys.afaTokenKey,
                IdentifierKeys.drmKey,
                IdentifierKeys.resilientKey,
                IdentifierKeys.anomalyKey,
            ),
        )
        // Throwing inside coroutineScope cancels the pending startup fetch before run() exits.
        val state = manager.stateStorage.loadConfig()
            ?: throw InMobileFailedException("The device is not initialized")
        val uuid = manager.runtimeInfo.version
        val packageName = manager.runtimeInfo.protectionStatus
        // A null startup result gives initCode -1 and a null engineToken. The second await returns
        // the same completed value and does not fetch again.
        val initCode = startupStatusDeferred.await()?.stateCode ?: -1
        val engineToken = startupStatusDeferred.await()?.getPayloadText()
        // Only identifiers that actually have a value are reported
        val collectedIds = listOf(
            NameValuePair("androidID", dataRows.valueFor(IdentifierKeys.advertisingIdKey)),
            NameValuePair("ia_id_2", dataRows.valueFor(IdentifierKeys.afaTokenKey)),
            NameValuePair("ia_id_3", dataRows.valueFor(IdentifierKeys.resilientKey)),
            NameValuePair("anomaly_id_1", dataRows.valueFor(IdentifierKeys.gsfKey)),
            NameValuePair("device_id_1", dataRows.valueFor(IdentifierKeys.drmKey)),
            NameValuePair("resilientID", dataRows.resilientValueFor(IdentifierKeys.anomalyKey)),
        )
            .filter { it.value != null }

        // collectedExtras and ssaid come from the collector and the constructor, not from the
        // loaded identifier rows.
        EvaluationOutput(
            appId = state.appID,
            installationId = packageName,
            initCode = initCode,
            engineToken = engineToken,
            deviceId = uuid,
            apiLevel = "Android-INAUTHENTICATE-9999.9.9",
            collectedIds = collectedIds,
            collectedExtras = manager.deviceInfo,
            ssaid = fallbackId,
            options = options,
            callbackPayload = extraKeys,
            debugLog = if (includeExtras) {
                // With includeExtras set, each ApiStatsStore key becomes a pair with a null value.
                // Otherwise debugLog is null.
                ApiStatsStore.instance.keys.map { NameValuePair(it, null) }
            } else {
                null
            },
        )
    }
}
