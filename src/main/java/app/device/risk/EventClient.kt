/*
 * Gives the app one entry point for device-risk work: fetching scoring, malware, root and event
 * logs, posting custom map events, collecting signals, registering the device and showing a
 * biometric prompt. Most operations come in pairs. A callback method hands the suspending method
 * of the same name to CoroutineRunner.launchWithCallback, and the suspending method runs its body
 * through CoroutineRunner.withInitializedContext with its own numeric code. The synchronous checks
 * instead go through runBlockingIn with a context the caller supplies. Bodies delegate to apiCore,
 * stateManager or helper lambdas that receive this client, while network sends payloads to URLs
 * read from stateManager's config.
 */
package app.device.risk

import android.content.Context
import androidx.biometric.BiometricPrompt
import app.device.ApiClient as ContextInfo
import app.device.BurstSendLambda
import app.device.CellLocationService as InitService
import app.device.CoroutineRunner
import app.device.EvalCollector
import app.device.InMobileCore
import app.device.InitCryptoLambda
import app.device.MapEventPoster
import app.device.PayloadStore
import app.device.SecurityManager as ApiCore
import app.device.SendLogsLambda
import app.device.VersionLookupLambda
import androidx.fragment.app.FragmentActivity
import com.inmobile.BurstReceipt
import com.inmobile.InMobileCallback
import com.inmobile.InMobileConfig
import com.inmobile.InvalidParameterException
import com.inmobile.MLScoringLog
import com.inmobile.MMEConstants
import com.inmobile.MMENetworking
import com.inmobile.MalwareLog
import com.inmobile.RootLog
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Exposes log, signal and biometric operations as blocking, suspending
 * and callback-based calls.
 */
class EventClient internal constructor(
    internal val apiCore: ApiCore,
    internal val network: ContextInfo,
    private val networking: MMENetworking,
    private val payloads: PayloadStore,
    internal val stateManager: InitService,
) {
    /**
     * Callback form of the suspending fetchScoringLog below; the result reaches the caller through
     * callback, handed to CoroutineRunner.launchWithCallback, instead of a return value.
     */
    fun fetchScoringLog(
        eventType: MMEConstants.MLEventType,
        callback: InMobileCallback<MLScoringLog>,
    ) {
        CoroutineRunner.launchWithCallback(5018, callback) { fetchScoringLog(eventType) }
    }

    suspend fun fetchScoringLog(eventType: MMEConstants.MLEventType): MLScoringLog =
        CoroutineRunner.withInitializedContext(5017) { apiCore.getScoringLog(eventType) }

    @JvmOverloads
    fun fetchMapLogs(
        disclosure: Map<String, String>? = null,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
        // Only disclosure is forwarded, so this path uses forced = false and no transactionID: it
        // registers only when checkEnabled reports false.
        CoroutineRunner.launchWithCallback(5004, callback) { fetchMapLogs(disclosure) }
    }

    /**
     * Because the caller's entry sits on the left of +, a key in the result replaces it. With
     * transactionID "t1" and a result holding transactionId "s9", "s9" stays; with no such key the
     * map gains transactionId "t1". When registration runs, the register response is what gets
     * merged.
     */
    suspend fun fetchMapLogs(
        disclosure: Map<String, String>? = null,
        forced: Boolean = false,
        transactionID: String? = null,
    ): Map<String, Any> =
        CoroutineRunner.withInitializedContext(5003) {
            // The controller's initialize: an unregistered device, or a forced call, registers first.
            val result = if (forced || !checkEnabled()) register() else MapEventPoster(this@EventClient, disclosure.orEmpty()).post()
            // The caller's transaction id stands where the server gives none.
            transactionID?.let { mapOf("transactionId" to it) + result } ?: result
        }

    /**
     * All five filters default to null and are passed in order to the suspending overload, where
     * each null list or map becomes empty.
     */
    @JvmOverloads
    fun fetchEventLog(
        listLogs: List<MMEConstants.Logs>? = null,
        disclosure: Map<String, String>? = null,
        tokenFilter: String? = null,
        purposes: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
        CoroutineRunner.launchWithCallback(5008, callback) {
            fetchEventLog(
                listLogs,
                disclosure,
                tokenFilter,
                purposes,
                eventType,
            )
        }
    }

    suspend fun fetchEventLog(
        listLogs: Collection<MMEConstants.Logs>? = null,
        disclosure: Map<String, String>? = null,
        tokenFilter: String? = null,
        purposes: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        eventType: MMEConstants.MLEventType? = null,
    ): Map<String, Any> =
        CoroutineRunner.withInitializedContext(5007) {
            // SendLogsLambda is built with this client and then invoked with the current scope;
            // the token filter leads its argument order and eventType stays nullable.
            SendLogsLambda(
                tokenFilter,
                this@EventClient,
                listLogs.orEmpty(),
                disclosure.orEmpty(),
                purposes.orEmpty(),
                eventType,
            )(this)
        }

    fun fetchMalwareLog(callback: InMobileCallback<MalwareLog>) {
        CoroutineRunner.launchWithCallback(5016, callback) { fetchMalwareLog() }
    }

    suspend fun fetchMalwareLog(): MalwareLog =
        CoroutineRunner.withInitializedContext(5015) { apiCore.getMalwareLog() }

    /**
     * isRooted here is an input forwarded to apiCore.getRootLog, not the result of the isRooted
     * check below.
     */
    @JvmOverloads
    fun fetchRootLog(
        isRooted: Boolean = false,
        callback: InMobileCallback<RootLog>,
    ) {
        CoroutineRunner.launchWithCallback(5014, callback) { fetchRootLog(isRooted) }
    }

    suspend fun fetchRootLog(isRooted: Boolean = false): RootLog =
        CoroutineRunner.withInitializedContext(5013) { apiCore.getRootLog(isRooted) }

    /**
     * Runs stateManager.isRooted through CoroutineRunner.runBlockingIn with the given context,
     * which may be null; the suspending overload below passes its own coroutineContext.
     */
    fun isRooted(context: CoroutineContext?): Boolean =
        CoroutineRunner.runBlockingIn(5019, context) { stateManager.isRooted() }

    suspend fun isRooted(): Boolean = isRooted(coroutineContext)

    /**
     * Same shape as isRooted: a nullable context for the runBlockingIn form, and the suspending
     * overload supplies the current one.
     */
    fun isEmulated(context: CoroutineContext?): Boolean =
        CoroutineRunner.runBlockingIn(5009, context) { stateManager.isEmulated() }

    suspend fun isEmulated(): Boolean = isEmulated(coroutineContext)

    /**
     * version goes to EvalCollector as is; resolveSignals treats only a positive version as a
     * candidate for skipping the signature comparison.
     */
    suspend fun collectSignals(
        listTypes: Collection<String>,
        version: Int? = null,
    ): Map<String, Any> =
        CoroutineRunner.withInitializedContext(5011) {
            EvalCollector(listTypes, this@EventClient, version).collect(this)
        }

    fun showBiometricPrompt(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        context: CoroutineContext?,
        callback: BiometricPrompt.AuthenticationCallback,
    ) {
        CoroutineRunner.runBlockingIn(5020, context) {
            // Through the edition check; authenticate returns before the user responds. The outcome
            // arrives only through the callback, so this call has no result to return.
            apiCore.authenticateBiometric(activity, promptInfo, callback)
        }
    }

    /**
     * The value is whatever apiCore.resolveValue returns for listType, including null;
     * resolveSignals keeps a signal in its set when its lookups give null.
     */
    fun fetchSignal(listType: String, context: CoroutineContext?): String? =
        CoroutineRunner.runBlockingIn(5010, context) { apiCore.resolveValue(listType) }

    suspend fun fetchSignal(listType: String): String? = fetchSignal(listType, coroutineContext)

    /**
     * endpoint is passed before account to VersionLookupLambda, which is then invoked with the
     * current scope.
     */
    suspend fun fetchPair(account: String, endpoint: String): String =
        CoroutineRunner.withInitializedContext(5012) {
            VersionLookupLambda(this@EventClient, endpoint, account)(this)
        }

    /** Whether the SDK is initialized and the device registered with the server. */
    suspend fun checkEnabled(): Boolean =
        CoroutineRunner.withInitializedContext(5001) {
            // ensureInitialized runs first, so isRegistered is read only after stateManager has
            // been initialized.
            stateManager.ensureInitialized()
            stateManager.configStore.isRegistered
        }

    suspend fun hasBiometricSupport(): Boolean =
        CoroutineRunner.withInitializedContext(5002) { apiCore.isBiometricAvailable() }

    /**
     * Returns the same networking instance passed to the constructor; getPayloads below does the
     * same for the payload store.
     */
    fun getNetworking(): MMENetworking = networking

    fun getPayloads(): PayloadStore = payloads

    fun refreshState(callback: InMobileCallback<Unit>) {
        CoroutineRunner.launchWithCallback(5006, callback) { refreshState() }
    }

    /**
     * The refresh result is discarded; callers only learn that stateManager.refresh has completed.
     */
    suspend fun refreshState() {
        CoroutineRunner.withInitializedContext(5005) { stateManager.refresh() }
    }

    suspend fun authenticateBiometric(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback,
    ) {
        // Hands this coroutine's context to the non-suspending showBiometricPrompt, so the prompt
        // takes the same runBlockingIn path.
        showBiometricPrompt(activity, promptInfo, coroutineContext, callback)
    }

    suspend fun fetchBurstReceipt(
        correlationId: String? = null,
        disclosureFlags: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        sourceLogs: List<MMEConstants.Logs>,
    ): BurstReceipt =
        CoroutineRunner.withInitializedContext(5021) {
            // A null disclosureFlags becomes an empty map, while correlationId may stay null.
            BurstSendLambda(this@EventClient, correlationId, sourceLogs, disclosureFlags.orEmpty())
        }

    /**
     * Returns the requested list types, without the signatures and log config
     * whose local value already matches the remote one.
     */
    internal suspend fun resolveSignals(
        required: Collection<String>,
        version: Int? = null,
    ): Set<String> {
        // Copying into a mutable set drops duplicate entries and leaves required untouched; types
        // other than the three checked below pass through unchanged.
        val result = required.toMutableSet()

        // A positive version that stateManager says to skip returns every requested type with no
        // lookups; null, zero or negative versions always go on to compare.
        if (version != null && version > 0 && stateManager.shouldSkipSignatureCheck(version)) {
            return result
        }

        // Example: required {MW_SIG, ROOT_SIG, X}, with MW_SIG local "a" and remote "a", and
        // ROOT_SIG local "b" and remote "c", yields {ROOT_SIG, X}. A null local value keeps the
        // type.
        if (result.contains("MW_SIG")) {
            val local = fetchSignal("MW_SIG")
            val remote = fetchSignal("REMOTE_MW_SIG")
            if (local != null && local == remote) {
                result.remove("MW_SIG")
            }
        }
        if (result.contains("ROOT_SIG")) {
            val local = fetchSignal("ROOT_SIG")
            val remote = fetchSignal("REMOTE_ROOT_SIG")
            if (local != null && remote == local) {
                result.remove("ROOT_SIG")
            }
        }
        // Returning here skips the two LOG_CONFIG lookups when that type was not requested.
        if (!result.contains("LOG_CONFIG")) {
            return result
        }
        val local = fetchSignal("LOG_CONFIG")
        val remote = fetchSignal("REMOTE_LOG_CONFIG")
        // Testing remote for null matches the local tests above: equality already requires both
        // values, so two missing values keep LOG_CONFIG.
        if (remote != null && remote == local) {
            result.remove("LOG_CONFIG")
        }
        return result
    }

    /**
     * Registers the device at the config's register URL (the registration request with the device's
     * public key and ids); the server's instruction set in the answer marks the device registered.
     */
    suspend fun register(): Map<String, Any> =
        CoroutineRunner.withInitializedContext(5022) {
            val config = stateManager.getConfig()
            // A missing registerURL fails with InvalidParameterException before any payload is
            // built.
            val url = config.registerURL ?: throw InvalidParameterException("No register URL provided during setup.")
            // The payload wraps a single entry, the result of running InitCryptoLambda with
            // apiCore in the current scope.
            val payload = apiCore.opaqueObjectService.createPayload(listOf(InitCryptoLambda(apiCore)(this)))
            // The request carries the config's accountID and appID, and apiCore parses the
            // response into the returned map.
            apiCore.parsePayload(network.sendPayload(url, payload, config.accountID, config.appID))
        }

    /** Sends a custom event of [params] to the config's log URL and returns the parsed response. */
    internal suspend fun postMapEvent(params: Map<String, String?>): Map<String, Any> {
        val config = stateManager.loadConfig()
        // A missing logURL throws before the parameters are turned into a payload.
        val url = config.logURL ?: throw InvalidParameterException("No log URL provided during setup.")
        // Entries with a null value are dropped, so {"a" to "1", "b" to null} becomes {"a" to "1"}
        // before apiCore builds the payload.
        val payload = apiCore.buildPayload(params.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
        return apiCore.parsePayload(network.uploadLogs(url, payload, config.accountID, config.appID))
    }

    companion object {
        /**
         * The lazy delegate creates the client on first access only; later reads return that same
         * client.
         */
        @JvmStatic
        val instance: EventClient by lazy { createEventClient() }

        /** The client of the SDK's container (ReportingServiceDefinition builds it). */
        private fun createEventClient(): EventClient = InMobileCore.get(EventClient::class)

        /** Starts the SDK in [context] from [config] (built by the facades' apiHelper) for the app [appId]. */
        @JvmStatic
        suspend fun fetchInternal(context: Context, appId: String? = null, config: InMobileConfig) {
            // requireContext runs before initialize, and a non-null appId replaces appID in a copy
            // of config, while a null appId passes config as given.
            CoroutineRunner.requireContext(context)
            instance.apiCore.initialize(if (appId == null) config else config.copy(appID = appId))
        }
    }
}
