package app.device

import com.inmobile.InMobileConfig
import com.inmobile.InMobileFailedException
import kotlinx.serialization.builtins.serializer

/**
 * The stored SDK configuration and registration flags (in the session's grey box), and the status
 * of the last server exchange (in the grey box file). Saving a config hands its server keys to the crypto provider.
 */
internal class ConfigStore(
    private val session: SessionStorage,
    private val crypto: CryptoProvider,
    private val storage: ApiService,
) {
    val isConfigured: Boolean get() = session.initParams != null

    val isRegistered: Boolean get() = session.isRegistered

    val isConfigSynced: Boolean get() = session.isInstructionSetReceived

    /** The stored config; throws when setup never stored one. */
    fun fetchConfig(): InMobileConfig = session.initParams?.also(::applyKeys)
        ?: throw InMobileFailedException("The InMobile SDK has not been configured.")

    fun saveConfig(config: InMobileConfig) {
        session.setInitParams(config)
        applyKeys(config)
    }

    fun setRegistered(registered: Boolean) {
        session.isRegistered = registered
    }

    fun setConfigSynced(synced: Boolean) {
        session.isInstructionSetReceived = synced
    }

    fun setStatus(status: String) = storage.putSerializable(PrefsName.COLORBOX_GREY, STATUS_KEY, status, String.serializer())

    fun reportStatus(status: String) = setStatus(status)

    fun getStatus(): String? = storage.get(PrefsName.COLORBOX_GREY, STATUS_KEY)

    // The server keys are hex strings of the keys' X.509 bytes (as ConfigMigrator stores them).
    private fun applyKeys(config: InMobileConfig) {
        crypto.serverPublicKey = hex(config.serverKeys.signingPubKey)
        crypto.serverEncryptionKey = hex(config.serverKeys.encryptionPubKey)
    }

    private fun hex(text: String): ByteArray = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private companion object {
        const val STATUS_KEY = "s_status"
    }
}
