package app.device

import com.inmobile.MMEConstants
import com.inmobile.MMEUtilities
import kotlinx.serialization.json.JsonArray

/**
 * This class will encapsulate all the methods necessary to handle log retrieval
 */
internal class LogConfigManager(
    private val clearBox: StorageWrapper,
    private val dataManager: DataManager,
    private val stateManager: CellLocationService,
    private val sigfileStorage: EncryptedPrefs
) {

    companion object {
        /**
         * The list is kept in sigfileStorage, while both version strings are kept in clearBox.
         */
        private const val logConfigListVersionKey = "logConfigListVersion"
        private const val logConfigListKey = "logConfigList"
        private const val remoteLogConfigVersionKey = "remoteLogConfigVersion"

        /**
         * Returns the configuration name of the given log type.
         */
        fun logNameOf(log: MMEConstants.Logs): String = log.toString()
    }

    /**
     * Constructs and collects specific log data asynchronously, applying filters and collection criteria based on configuration and 
     * parameters.
     * 
     * @param masksOfLogs A collection of log names specifying the logs to be collected. Only names that are also allowed locally
     * are collected.
     * @param forceGenerate Flag to replace certain log keys by the variants that are always generated fresh. Defaults to false.
     * @return LogGenerationResults containing collected data, metadata like the collection timestamp and time taken for generation,
     * and the raw results from the log collection process.
     */
    suspend fun collectLogs(masksOfLogs: Collection<String>, forceGenerate: Boolean = false): LogGenerationResults {

        // Copy the requested log names into a mutable set
        val listOfLogsToCollect = masksOfLogs.toMutableSet()
        // Ensure local whitelist
        val localAllowed = ConfigFlags.allowedLogs().map { logNameOf(it) }.toSet()
        // Requested names outside the local allow list are dropped without notice, so this set may
        // end up empty.
        listOfLogsToCollect.retainAll(localAllowed)

        // If both root info and deep info are present, only the deep info takes precedence
        if (listOfLogsToCollect.contains(logNameOf(MMEConstants.Logs.ROOT_DEEP_INFO))) {
            listOfLogsToCollect.remove(logNameOf(MMEConstants.Logs.ROOT_INFO))
        }

        // Map the log names to their log definitions
        val targetLogs = listOfLogsToCollect.mapNotNull { context -> LogDefinition.fromName(context) }

        // Timing starts after filtering, so the elapsed time covers only key mapping and
        // gathering.
        val preHookTime = System.currentTimeMillis()

        // Map each log name to the key whose data is collected for it
        val preHookRequest = targetLogs.associate { generator ->
            val log = if (forceGenerate) {
                // Only these two keys have forced variants; with forceGenerate every other key is
                // used unchanged.
                when (generator.logKey()) {
                    LogTables.defaultLog -> LogTables.forcedLog
                    LogTables.defaultAltLog -> LogTables.forcedAltLog
                    else -> generator.logKey()
                }
            } else {
                generator.logKey()
            }

            // Keyed by log name, so if two definitions share a name, the later one replaces the
            // earlier.
            generator.logName() to log
        }

        // Collect the data for all requested keys at once
        val preHookData =
            dataManager.gather(preHookRequest.values.toList())

        // A failed lookup or a result of the wrong type gives null for that log only, rather than
        // failing the whole collection.
        val logData = preHookRequest.mapValues { (_, generator) ->
            try {
                val object1 = preHookData.resultFor(generator)
                object1 as LocationSource?
            } catch (e: Throwable) {
                Logging.report(generator.keyName() + " capture failed: $e")
                null
            }
        }
        val postHookTime = System.currentTimeMillis()
        val elapsedTime = postHookTime - preHookTime
        Logging.log(3, "GEN_LOG", "Log collection took: ${elapsedTime}ms")

        // A null payload becomes an empty array, so the JSON has an entry for every requested log
        // while logs keeps the null.
        val json = logData.mapValues {
            it.value?.toJsonArray() ?: JsonArray(emptyList())
        }

        // The reported time is the end of collection, not its start.
        val time =
            MMEUtilities.getFormattedDateTime(postHookTime)
        return LogGenerationResults(logsByName = json, timestamp = time, timeTakenMs = elapsedTime, details = logData)
    }

    fun storeConfig(data: SignatureData) {
        // The default ", " separator round-trips because loadLogNames splits on commas and trims,
        // e.g. "a, b" becomes {a, b}. A name containing a comma would come back split.
        val csv = data.entry.joinToString(transform = JsonContentMapper)
        sigfileStorage.putString(logConfigListKey, csv)
        setRemoteLogConfigVersion(data.version)
        clearBox.putString(logConfigListVersionKey, data.version)
    }

    //region Accessors

    fun getLogConfigListVersion(): String? {
        return clearBox.getString(logConfigListVersionKey)
    }

    fun getRemoteLogConfigVersion(): String? {
        return clearBox.getString(remoteLogConfigVersionKey)
    }
    //endregion

    /**
     * Checks if the provided log name is enabled by verifying its presence in the loaded log names list.
     *
     * @param logName The name of the log configuration to check for activation status.
     * @return true if the log configuration name is enabled, false otherwise.
     */
    fun isLogEnabled(logName: String): Boolean {
        // Storage is read and parsed on every call. With no stored list this is always false.
        return loadLogNames().contains(logName)
    }

    /**
     * Sets the remote log configuration version.
     *
     * @param version String containing the version of the remote log configuration.
     * @return Unit
     */
    fun setRemoteLogConfigVersion(version: String) {
        clearBox.putString(remoteLogConfigVersionKey, version)
    }

    /**
     * Filters log configuration names based on the provided masks and enabled log configurations.
     *
     * @param masks Collection of log configuration masks used for filtering; null retrieves all enabled log names.
     * @return Set of filtered log configuration names as a Set<String>.
     */
    fun filterLogNames(masks: Collection<MMEConstants.Logs>?): Set<String> {
        // 1) All enabled names
        val allEnabled = loadLogNames()

        // 2) Exact matches to provided logs
        var logNames = masks?.map { logNameOf(it) }?.intersect(allEnabled)
            ?: allEnabled

        // Without the INMOBILE entitlement only these logs are allowed
        if (!stateManager.hasEntitlement(Entitlement.INMOBILE)) {
            // Applied after mask filtering, so the result is a subset of both the enabled names
            // and this fixed set.
            logNames = logNames.intersect(
                setOf(
                    "root_check_logs",
                    "malware_info_logs",
                    "polling_gps_location_logs",
                    "device_info_logs"
                )
            )
        }
        return logNames
    }

    /**
     * Loads a set of log names from local storage.
     *
     * @return Set of log name strings loaded from the local storage.
     */
    private fun loadLogNames(): Set<String> {
        // Retrieve the string from local storage.
        val logNamesJson = sigfileStorage.getString(logConfigListKey) ?: return emptySet()

        // Split the string by the comma, trim whitespace from each item,
        // remove any empty strings, and collect the results into a Set<String>.
        return logNamesJson
            .split(",")
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .toSet()
    }
}
