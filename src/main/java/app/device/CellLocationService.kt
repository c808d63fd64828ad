package app.device

import com.inmobile.InMobileConfig
import com.inmobile.InMobileFailedException
import com.inmobile.InMobileServerKeys
import com.inmobile.MMEConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The SDK's state manager (InitService): starts the SDK from its config, keeps the device key
 * pair, the registration flags and the config, and answers the entitlement gates. Entitlements
 * come only from the server's instruction set (SettingsRepository).
 */
internal class CellLocationService(
    private val scope: CoroutineScope,
    private val crypto: CryptoProvider,
    private val migrator: ConfigMigrator,
    private val settings: SettingsRepository,
    private val dependency: CellLocationDependency,
    session: SessionStorage,
    private val storage: ApiService,
    private val disclosures: DisclosureService,
) {
    val configStore = ConfigStore(session, crypto, storage)

    @Volatile
    private var started = false

    /** Re-syncs the signature lists every sigListUpdateInterval hours of the config. */
    val syncer = Ticker { configStore.setConfigSynced(false) }

    /** Checks the device key pair on the same interval; a regenerated pair means re-registering. */
    val pinger = Ticker { if (KeyRegenerationLambda(this@CellLocationService).invoke(scope)) configStore.setRegistered(false) }

    fun provider(): CryptoProvider = crypto

    suspend fun start(
        accountGUIDBase64: String?,
        serverKeysMessage: InMobileServerKeys,
        clientVersionBase64: String?,
        identifierStringBase64Or1ClickToken: String?,
        config: InMobileConfig? = null,
    ) {
        migrator.runMigrations()
        val stored = runCatching { configStore.fetchConfig() }.getOrNull()
        InitializeLambda(this, config, accountGUIDBase64, serverKeysMessage, stored?.appID, stored?.registerURL)(scope)
        started = true
    }

    fun isInitialized(): Boolean = started && configStore.isConfigured

    fun ensureInitialized() {
        if (!isInitialized()) throw InMobileFailedException("The InMobile SDK has not been initialized.")
    }

    /** Initialized and registered with the server. */
    fun ensureReady() {
        ensureInitialized()
        if (!configStore.isRegistered) throw InMobileFailedException("The device is not registered with the InMobile server.")
    }

    fun ensureAvailable(features: List<Entitlement>) {
        ensureInitialized()
        requireEntitlements(features)
    }

    fun hasEntitlement(entitlement: Entitlement): Boolean = entitlement.isGrantedBy(settings.getEntitlements())

    fun isEnabled(entitlement: Entitlement): Boolean = hasEntitlement(entitlement)

    fun requireEntitlements(entitlements: List<Entitlement>) {
        val missing = entitlements.filterNot(::hasEntitlement)
        if (missing.isNotEmpty()) throw InMobileFailedException("The SDK license does not include $missing")
    }

    fun getConfig(): InMobileConfig = configStore.fetchConfig()

    fun loadConfig(): InMobileConfig = getConfig()

    fun currentConfig(): InMobileConfig = getConfig()

    /** Replaces the stored config with [transform] of it. */
    fun updateState(transform: (InMobileConfig) -> InMobileConfig) = configStore.saveConfig(transform(getConfig()))

    fun dispatch(transform: (InMobileConfig) -> InMobileConfig) = updateState(transform)

    /** A server config was applied. */
    fun markUpdated() = configStore.setConfigSynced(true)

    /** All signature lists were synced in one round. */
    fun flush() = markUpdated()

    /** Forgets the registration, so the next start registers again. */
    suspend fun refresh() {
        configStore.setRegistered(false)
        configStore.setConfigSynced(false)
    }

    /** The device id the next sigfile requests go out for (SignatureCollector pushes it). */
    @Volatile
    var deviceId: String? = null
        private set

    fun push(event: DeviceIdEvent) {
        deviceId = event.deviceId
    }

    /** The caller's disclosure choices for the logs collected next. */
    fun saveDisclosures(choices: Map<MMEConstants.DISCLOSURES, Boolean>) = disclosures.saveDisclosures(choices)

    fun applyDisclosures(choices: Map<MMEConstants.DISCLOSURES, Boolean>) = saveDisclosures(choices)

    /** Clears the disclosure choices of an earlier call. */
    fun reset() = disclosures.reset()

    /**
     * True when the signature lists are due for a full download: no full sync since the syncer last
     * cleared the flag (every sigListUpdateInterval hours).
     */
    fun shouldSkipSignatureCheck(interval: Int): Boolean = !configStore.isConfigSynced

    suspend fun isRooted(): Boolean = dependency.isRooted()

    suspend fun isEmulated(): Boolean = dependency.isEmulated()

    inner class Ticker(private val action: suspend () -> Unit) {
        private var job: Job? = null

        fun startSync() = start()

        fun startPing() = start()

        private fun start() {
            val hours = runCatching { getConfig().sigListUpdateInterval }.getOrNull() ?: return
            if (hours <= 0 || job?.isActive == true) return
            job = scope.launch {
                while (isActive) {
                    delay(hours * 3_600_000L)
                    action()
                }
            }
        }
    }
}
