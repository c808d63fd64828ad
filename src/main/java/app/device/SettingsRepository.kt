/*
 * Stores settings received from the server and reads them back, spread over four stores. Signature
 * and log-config versions go to clearBox, entitlements, disabled logs and gzip support go to
 * greyBox, and replay-detection status and threshold go to blackBox. applyServerInstructions
 * writes a ServerInstructionSet's entitlement and logging data and then marks the session as
 * registered. applySigFileVersions records the three site-tagging versions. The getters pass
 * through the stores' nullable results.
 */
package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class SettingsRepository(
    private val blackBox: BlackBoxStore,
    private val clearBox: StorageWrapper,
    private val greyBox: GreyBoxStore,
    private val stateStorage: SessionStorage
) {

    // clear box
    private val remoteRootSigVersionKey = "remoteRootSigVersion"
    private val remoteMwSigVersionKey = "remoteMwSigVersion"
    private val remoteLogConfigVersionKey = "remoteLogConfigVersion"

    private val entitlementsKey = "entitlements"
    private val disabledLogsKey = "disabledLogs"
    private val replayDetectionStatusKey = "replayDetectionStatus"
    private val replayDetectionThresholdKey = "replayDetectionThreshold"
    private val gzipSupportKey = "gzipSupport"

    // The status is stored as text; only "enable" counts as enabled.
    private fun getSettingAsBoolean(key: String): Boolean? = blackBox.getString(key)?.let { it == "enable" }

    /**
     * Returns null if the store gives no status, and false for any stored text other than
     * "enable", such as "disable".
     */
    fun getReplayDetectionEnabled(): Boolean? =
        getSettingAsBoolean(replayDetectionStatusKey)

    /**
     * Returns the value saved by applyServerInstructions, which has already been multiplied by
     * 1000.
     */
    fun getReplayDetectionThreshold(): Long? =
        blackBox.getLong(replayDetectionThresholdKey)

    fun getRemoteRootSigVersion(): String? = clearBox.getString(remoteRootSigVersionKey)

    fun getRemoteMwSigVersion(): String? = clearBox.getString(remoteMwSigVersionKey)

    fun setGzipSupport(gzipSupport: Boolean) {
        greyBox.putBoolean(gzipSupportKey, gzipSupport)
    }

    fun isGzipSupportEnabled(): Boolean? =
        greyBox.getBoolean(gzipSupportKey)

    fun getEntitlements(): Collection<String>? = JsonStorage.loadJson(greyBox,
        entitlementsKey, listSerializer)

    /**
     * Both lists are read and written as JSON through JsonStorage with the shared String list
     * serializer.
     */
    fun getDisabledLogs(): List<String>? = JsonStorage.loadJson(greyBox,
        disabledLogsKey, listSerializer)

    fun applyServerInstructions(serverInstructionSet: ServerInstructionSet) {

        val entitlements = serverInstructionSet.data.entitlement.entitlements

        JsonStorage.saveJson(greyBox, entitlementsKey, entitlements, listSerializer)
        JsonStorage.saveJson(greyBox,
            disabledLogsKey, serverInstructionSet.data.logging.disabledLogs, listSerializer
        )
        blackBox.putString(replayDetectionStatusKey,
            serverInstructionSet.data.logging.replayDetection.status)

        // The value is multiplied by 1000 before it is saved, so a thresholdTime of 5 is stored as
        // 5000.
        blackBox.putLong(replayDetectionThresholdKey,
            serverInstructionSet.data.logging.replayDetection.thresholdTime * 1000)

        // The flag is set only after every write above in this method.
        stateStorage.isRegistered = true
    }

    fun applySigFileVersions(sigFileVersions: SigFileVersions) {
        val siteTagging = sigFileVersions.siteTagging
        clearBox.putString(remoteRootSigVersionKey, siteTagging.latestRootVersion)
        clearBox.putString(remoteMwSigVersionKey, siteTagging.latestMalwareVersion)
        clearBox.putString(remoteLogConfigVersionKey, siteTagging.latestLogConfigVersion)
    }

    fun getRemoteLogConfigVersion(): String? = clearBox.getString(remoteLogConfigVersionKey)

    companion object {
        private val listSerializer: KSerializer<List<String>> = ListSerializer(String.serializer())
    }
}
