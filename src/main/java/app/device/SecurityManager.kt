/*
 * Coordinates the security SDK's public operations by delegating to injected services. initialize
 * validates the module versions and the arguments, then hands decoded keys to stateManager.start.
 * Most later calls first make stateManager confirm it is initialized, ready or has the needed
 * features. Outgoing requests are built by one shared RequestFactory and wrapped by
 * opaqueObjectService.createPayload. Server replies go back through parsePayload, which routes
 * each item to the service that stores it.
 */
package app.device

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.inmobile.InAuthenticateMessage
import com.inmobile.InMobileConfig
import com.inmobile.InMobileFailedException
import com.inmobile.InMobileServerKeys
import com.inmobile.InMobileVersionInfoService
import com.inmobile.InvalidParameterException
import com.inmobile.MLScoringLog
import com.inmobile.MMEConstants
import com.inmobile.MalwareLog
import com.inmobile.RootLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import java.util.ServiceLoader

/**
 * Holds no mutable state of its own beyond messageBuilder, so session state lives in stateManager
 * and the injected services.
 */
internal class SecurityManager(
    internal val appVerificationService: SecurityService,
    internal val crypto: CryptoProvider,
    internal val dataManager: DataManager,
    internal val inAuthenticate: DeviceTokenService,
    internal val logCollectionService: LogConfigManager,
    internal val malwareService: MalwareScanner,
    internal val metadataService: DeviceInfoCollector2,
    internal val mlService: ModelVersionManager,
    internal val opaqueObjectService: SecurePayloadHandler,
    internal val remoteConfigRepo: SettingsRepository,
    internal val rootDetection: RootChecker,
    internal val serializer: JsonCodec,
    internal val stateManager: CellLocationService,
) {

    companion object {
        private val VERSION_PATTERN = Regex("((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)")
    }

    /**
     * One factory per manager, shared by every request builder below.
     */
    internal val messageBuilder = RequestFactory()

    suspend fun initialize(
        accountGUIDBase64: String?,
        serverKeysMessage: ByteArray?,
        clientVersionBase64: String? = null,
        identifierStringBase64Or1ClickToken: String? = null
    ) {
        Logging.initialize()

        // Runs before argument validation, so a module version mismatch is reported even when the
        // arguments are also bad.
        prepareSession()

        // Verify parameter validity
        if (accountGUIDBase64.isNullOrEmpty()) {
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }

        val decodedKeys = runCatching {
            // The key message is read as UTF-8 text and decoded as JSON into InMobileServerKeys.
            serializer.decodeFromString(serverKeysMessage.decodeToString(), InMobileServerKeys.serializer())
        }
        val error = decodedKeys.exceptionOrNull()
        if (error != null) {
            Logging.logException(error)
            // Any decoding failure is logged and then rethrown wrapped, with the original kept as
            // the cause.
            throw InMobileFailedException("Failed to deserialize the server keys", error)
        }
        val serverKeys = decodedKeys.getOrThrow()

        // The account GUID and client version are decoded here, but the identifier or token is
        // passed on exactly as received.
        stateManager.start(
            accountGUIDBase64 = StringDecoder.decode(accountGUIDBase64),
            serverKeysMessage = serverKeys,
            clientVersionBase64 = clientVersionBase64?.let { StringDecoder.decode(it) },
            identifierStringBase64Or1ClickToken = identifierStringBase64Or1ClickToken
        )
    }

    /** Starts the SDK from a config the facades' apiHelper built; the module version check runs first. */
    suspend fun initialize(config: InMobileConfig) {
        Logging.initialize()
        prepareSession()
        // Unlike the other overload, this one has no client version or identifier and no argument
        // checks, and it passes the config itself on to start.
        stateManager.start(config.accountID, config.serverKeys, null, null, config)
    }

    fun isBiometricAvailable(): Boolean {
        stateManager.ensureInitialized()
        // biometricHandler runs its edition and feature checks after ensureInitialized, so an
        // uninitialized SDK fails first.
        return biometricHandler().isAvailable()
    }

    fun isInitialized(): Boolean = stateManager.isInitialized()

    suspend fun getRootLog(isNowValidation: Boolean): RootLog {
        stateManager.ensureAvailable(features = listOf(Magic.INMOBILE, Magic.INAUTHENTICATE))
        return withContext(Dispatchers.IO) {
            // Root checking runs on the IO dispatcher, and it may throw rather than return a log.
            rootDetection.checkRootOrThrow(isNowValidation)
        }
    }

    suspend fun getMalwareLog(): MalwareLog {
        stateManager.ensureAvailable(features = listOf(Magic.INMOBILE, Magic.INAUTHENTICATE))
        // Reads only the stored malware report and does not trigger a new scan here.
        val storedValues = dataManager.load(listOf(DataKeys.getMalwareReportKey()))
        // No stored log gives the default log, as the malware handler reports it.
        return storedValues.parse(DataKeys.getMalwareReportKey(), LogResultMapper)
    }

    fun getScoringLog(eventType: MMEConstants.MLEventType): MLScoringLog {
        stateManager.ensureAvailable(features = listOf(Magic.INMOBILE, Magic.INAUTHENTICATE))
        return mlService.createScoringLog(eventType)
    }

    fun resolveValue(mmeKey: String?): String? {
        // A blank key is rejected before the readiness check, so a bad argument is reported even
        // on an SDK that is not ready.
        if (mmeKey.isNullOrBlank()) {
            throw InvalidParameterException("ListType parameter is null or empty")
        }
        stateManager.ensureReady()
        // An unknown key throws, while a known one may still give null, for example MW_SIG when no
        // signature set is loaded. "model" gives the toString of the version collection, such as
        // "[a, b]".
        return when (mmeKey) {
            "MW_SIG" -> malwareService.getSignatureInfo()?.version
            "REMOTE_ROOT_SIG" -> remoteConfigRepo.getRemoteRootSigVersion()
            "model" -> mlService.getModelVersions().values.toString()
            "REMOTE_LOG_CONFIG" -> remoteConfigRepo.getRemoteLogConfigVersion()
            "ROOT_SIG" -> rootDetection.getSigFileVersion()
            "LOG_CONFIG" -> logCollectionService.getLogConfigListVersion()
            "REMOTE_MW_SIG" -> remoteConfigRepo.getRemoteMwSigVersion()
            else -> throw InvalidParameterException("Could not find a valid sigfile")
        }
    }

    @RequiresApi(23)
    fun authenticateBiometric(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        // Has no state check of its own, because biometricHandler performs the edition and feature
        // checks.
        biometricHandler().authenticate(activity, promptInfo, callback)
    }

    suspend fun buildPayload(
        paramDict: Map<String, String>? = null
    ): ByteArray? = coroutineScope {
        // A null map becomes an empty custom event, so a payload is always built from exactly one
        // request.
        val request = messageBuilder.customEvent(paramDict.orEmpty())
        opaqueObjectService.createPayload(listOf(request))
    }

    suspend fun buildLogPayload(
        logsList: Collection<MMEConstants.Logs>?,
        paramDict: Map<String, String>? = null,
        clientVersionBase64: String? = null,
        logLevel: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        clientEvent: MMEConstants.MLEventType? = null
    ): ByteArray? = coroutineScope {
        // Disclosures are saved before collecting, so the new settings apply to the logs gathered
        // in this same call.
        logLevel?.let { stateManager.saveDisclosures(it) }
        // Null logsList gives an empty list, and each enum is sent by its toString name.
        val (logRequest, _) = collectLogs(clientVersionBase64, logsList.orEmpty().map { it.toString() }, clientEvent)
        // The custom map goes first as its custom event, so the log's answer gives the transaction id.
        val custom = paramDict?.takeIf { it.isNotEmpty() }?.let { messageBuilder.customEvent(it) }
        opaqueObjectService.createPayload(listOfNotNull(custom, logRequest))
    }

    suspend fun fetchLogString(
        paramDict: String,
        logsList: List<MMEConstants.Logs>,
        logLevel: Map<MMEConstants.DISCLOSURES, Boolean>?
    ): String = coroutineScope {
        logLevel?.let { stateManager.saveDisclosures(it) }
        // The paramDict string takes the client-version slot of collectLogs. With skip set and no
        // client event, no scoring log is added.
        val (logRequest, _) = collectLogs(paramDict, logsList.map { it.toString() }, skip = true)
        // Returns the request as JSON text instead of a payload from opaqueObjectService.
        serializer.encodeToString(logRequest, ApiRequest.serializer())
    }

    suspend fun buildMalwareSigfileRequest(
        sigfilesStringList: List<String>?,
        clientVersion: String?
    ): ByteArray? {
        // Verify parameter validity
        if (sigfilesStringList.isNullOrEmpty()) {
            throw InvalidParameterException("Request list is null or empty")
        }
        val malwareTypes = listOf("MW_SIG", "malware")
        // Both flags together require at least one malware entry and nothing else. For example,
        // ["malware"] passes, while ["MW_SIG","root"] and an empty list fail.
        val containsMalware = sigfilesStringList.any { it in malwareTypes }
        val containsOther = sigfilesStringList.any { it !in malwareTypes }
        if (!containsMalware || containsOther) {
            throw InvalidParameterException("Request list contains an invalid value")
        }

        // The feature check runs after the list checks but before the version format check.
        stateManager.ensureAvailable(features = listOf(Magic.INMOBILE, Magic.INAUTHENTICATE))

        if (clientVersion != null && !VERSION_PATTERN.matches(clientVersion)) {
            throw InvalidParameterException("Invalid version format")
        }

        // Without a V2 signature set, fall back to the plain sigfile request
        val signatureInfo = malwareService.getSignatureInfo()
        if (signatureInfo == null || signatureInfo.type == "malware") {
            // Falls back to the plain MW_SIG request even when the caller passed "malware"; this
            // path runs its checks a second time.
            return buildSigfileRequest(listOf("MW_SIG"), clientVersion)
        }
        val requests = ArrayList<ApiRequest>()
        // Asks for the signature set matching the version currently held.
        requests.add(messageBuilder.typedRequest("MalwareSigfile", signatureInfo.version))
        return opaqueObjectService.createPayload(requests)
    }

    suspend fun buildSigfileRequest(
        sigfilesStringList: List<String>?,
        clientVersion: String?
    ): ByteArray? {
        // Verify parameter validity
        if (sigfilesStringList.isNullOrEmpty()) {
            throw InvalidParameterException("Request list is null or empty")
        }

        stateManager.ensureAvailable(features = listOf(Magic.INMOBILE, Magic.INAUTHENTICATE))

        if (clientVersion != null && !VERSION_PATTERN.matches(clientVersion)) {
            throw InvalidParameterException("Invalid version format")
        }

        // Passes when at least one known entry is present. Every entry, including unrecognized
        // ones, then becomes its own typed request; for example, ["root","x"] yields two requests.
        if (!sigfilesStringList.contains("LOG_CONFIG") && !sigfilesStringList.contains("ROOT_SIG") &&
            !sigfilesStringList.contains("root") && !sigfilesStringList.contains("MW_SIG") &&
            !sigfilesStringList.contains("malware") && !sigfilesStringList.contains("model")
        ) {
            throw InvalidParameterException("Request list contains an invalid value")
        }

        return coroutineScope {
            val requests = sigfilesStringList.map { messageBuilder.typedRequest(it, null) }
            opaqueObjectService.createPayload(requests)
        }
    }

    suspend fun getSigfileBytes(): ByteArray? {
        // Builds a payload from an empty request without any state check or arguments.
        val request = messageBuilder.emptyRequest()
        return opaqueObjectService.createPayload(listOf(request))
    }

    fun getCrypto(): CryptoProvider = crypto

    suspend fun refreshState() {
        stateManager.refresh()
    }

    suspend fun parsePayload(sigfileBytes: ByteArray?): Map<String, Any> {
        // Only initialization is required here, not the feature check that the request builders
        // use.
        stateManager.ensureInitialized()
        if (sigfileBytes == null || sigfileBytes.isEmpty()) {
            throw InvalidParameterException("The payload from the server is null or empty")
        }
        val response = opaqueObjectService.processPayload(sigfileBytes)
        // Insertion-ordered, and each key is written per matching item, so a later
        // ApplicationObject or LogResponse overwrites an earlier one.
        val result = LinkedHashMap<String, Any>()
        for (item in response.items) {
            when (item) {
                is ServerInstructionSet -> {
                    remoteConfigRepo.applyServerInstructions(item)
                    // Marked updated only after the instructions are applied, so a failed apply
                    // leaves the state unmarked.
                    stateManager.markUpdated()
                }
                is MlResponse -> mlService.saveModelsResponse(item)
                is MobileRiskVersionResponse -> mlService.saveModels(item)
                is ApplicationObject -> {
                    val messages = inAuthenticate.extractMessages(item)
                    result["messages"] = serializer.encodeToString(
                        messages,
                        ListSerializer(InAuthenticateMessage.serializer())
                    )
                }
                is LogResponse -> result["transactionId"] = item.data.transactionId
                is ErrorResponse -> {
                    if (item.data?.type == "license_expired") {
                        // Stops processing at once, and items handled earlier in the loop keep
                        // their effects.
                        throw InMobileFailedException("The SDK license is expired")
                    }
                    // Any other error type is only logged, and processing continues with the next
                    // item.
                    Logging.logError("HandlePayload error: ${item.data}")
                }
                // An object type this SDK has no model for is skipped.
                is UnrecognizedApplicationObject -> Unit
            }
        }
        // A response with no ApplicationObject or LogResponse gives an empty map.
        return result
    }

    // Ensures every InMobile module shares the runtime module's base version
    private fun prepareSession() {
        // Each module on the classpath that registers an InMobileVersionInfoService contributes
        // one entry.
        val versionInfos = ServiceLoader.load(InMobileVersionInfoService::class.java).map { it.runtimeVersionInfo }
        val runtimeInfo = versionInfos.firstOrNull { it.moduleId == "inmobile-runtime" }
            ?: throw InMobileFailedException("InMobile runtime version info could not be validated.Please verify your InMobile dependency declarations and ensure that theAARs are not modified.")
        val otherInfos = versionInfos.filter { it != runtimeInfo }
        // Only the part before the first hyphen is compared. For example, runtime "5.1.0-rc" and a
        // module "5.1.0" agree, but "5.2.0" does not.
        val baseVersion = runtimeInfo.versionNum.split("-")[0]
        if (otherInfos.any { it.versionNum.split("-")[0] != baseVersion }) {
            throw InMobileFailedException(
                "InMobile version mismatch found. Expecting base version $baseVersion, found " +
                    versionInfos.sortedBy { it.moduleId }
                        .joinToString(separator = ",", prefix = "[", postfix = "]") { "${it.moduleId}:${it.versionNum}" }
            )
        }
    }

    private fun biometricHandler(): BiometricService {
        // The edition check comes before the feature check, so a limited edition fails with this
        // message even before initialization.
        if (!LibraryEdition.isAvailable(LibraryEdition.Full)) {
            val current = LibraryEdition.current()
            throw InMobileFailedException(
                "Biometrics features are only available in the \"${LibraryEdition.Full}\" library versions, you are running \"$current\"."
            )
        }
        stateManager.ensureAvailable(features = listOf(Magic.INMOBILE, Magic.INAUTHENTICATE))
        // The handler is looked up on each call rather than cached.
        return InMobileCore.get(BiometricService::class)
    }

    internal fun applySigfile(sigfile: SignatureData) {
        // Any other type, including "malware", is ignored without an error.
        when (sigfile.type) {
            "log_config" -> logCollectionService.storeConfig(sigfile)
            "root" -> rootDetection.storeSigList(sigfile)
            "malwareV2" -> malwareService.importSignatures(sigfile)
        }
    }

    /** The aggregate log request of [logsList] (client version = its transaction id) and the collected logs. */
    internal suspend fun collectLogs(
        clientVersion: String?,
        logsList: Collection<String>,
        clientEvent: MMEConstants.MLEventType? = null,
        skip: Boolean = false
    ): Pair<ApiRequest, LogGenerationResults> = coroutineScope {
        val logs = logCollectionService.collectLogs(logsList)
        // skip leaves the scoring log out (burst messages carry the logs alone).
        val scoring = clientEvent?.takeUnless { skip }?.let { mlService.createScoringLog(it) }
        messageBuilder.buildConfigRequest(
            MMEConstants.MME_SDK_VERSION, logs.logsByName, clientVersion, null, logs.timestamp, logs.timeTakenMs / 1000f, scoring
        ) to logs
    }
}
