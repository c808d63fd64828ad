package app.device

import com.inmobile.MMEConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Coroutine body that assembles the encrypted risk payload for one event.
 */
internal class RiskPayloadLambda(
    private val repository: SecurityManager,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val logTypes: Collection<MMEConstants.Logs>?,
    private val extraParams: Map<String, String>?,
    private val sourceId: String,
    private val eventType: MMEConstants.MLEventType,
) {
    suspend operator fun CoroutineScope.invoke(): ByteArray {
        // Check entitlements, then save disclosures.
        repository.stateManager.requireEntitlements(
            entitlements = listOf(Entitlement.INMOBILE, Entitlement.INAUTHENTICATE),
        )
        // The entitlement check runs before any disclosure is stored.
        repository.stateManager.saveDisclosures(disclosures)

        // The digest is collected only when requested (or no filter is given) and its log is enabled.
        val digestDeferred =
            if (logTypes == null || logTypes.contains(MMEConstants.Logs.ANDROID_MESSAGE_DIGEST)) {
                if (repository.logCollectionService.isLogEnabled("android_message_digest")) {
                    // The digest starts now, so it runs alongside the collectors started below.
                    async { DigestLambda(repository).invoke() }
                } else {
                    null
                }
            } else {
                null
            }

        val acc = WoRegistry()
            .addDeferreds(async { CollectionLambda(repository).invoke() })
            .addDeferreds(async { NetworkInfoTask(repository).invoke() })
            .addValues(
                repository.stateManager.getSavedValue()?.let {
                    repository.messageBuilder.buildMessage(it)
                },
            )
            .addValues(
                extraParams?.let {
                    repository.messageBuilder.buildTimestampedRequest(it)
                },
            )
            .addDeferreds(digestDeferred)

        // Enabled log types, minus the keys already known to the remote config.
        val recordedLogs = repository.logCollectionService.getEnabledLogs(logTypes)
        // A null key list counts as empty, so nothing is removed from the recorded logs.
        val sdkKeys = repository.remoteConfigRepo.getSdkKeys()?.toSet() ?: emptySet()
        // Set difference: recorded {a, b, c} minus keys {b} leaves {a, c}. The removed keys reach
        // SignalSet below through intersect.
        val validated = recordedLogs - sdkKeys

        val (encryptedLogs, validatedLogs) = repository.collectLogs(sourceId, validated, eventType)
        acc.addValue(encryptedLogs)

        // Keys of the collected logs, plus the digest when it was started.
        val requested = validatedLogs.collected.keys.toMutableList().apply {
            // The digest name is added only when its deferred exists, matching the log name
            // checked above.
            digestDeferred?.let { add("android_message_digest") }
        }

        // Kotlin evaluates arguments in the order written, so acc.await() completes before device
        // info is collected.
        return repository.opaqueObjectService.validateResponse(
            parameterValues = acc.await(),
            signingResult = repository.metadataService.collectDeviceInfoFor(
                sourceId,
                SignalSet((recordedLogs intersect sdkKeys).toList()),
                requested,
            ),
        )
    }
}
