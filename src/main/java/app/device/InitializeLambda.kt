/*
 * Initializes the service. It starts key regeneration in the background, starts sync and ping,
 * builds the config to apply and compares it with the stored config. If a configured store holds a
 * different config, the key job is cancelled and replaced by a ServiceConfigLambda job. If the
 * awaited job returns true or the config changed, the registered and config-synced flags are
 * cleared. The new config is saved whenever it differs from the stored one.
 */
package app.device

import com.inmobile.InMobileConfig
import com.inmobile.InMobileServerKeys
import com.inmobile.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

internal class InitializeLambda(private val service: CellLocationService, private val config: InMobileConfig?, private val accountGuid: String?, private val serverKeys: InMobileServerKeys, private val appId: String?, private val registerUrl: String?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var keysJob = scope.async { KeyRegenerationLambda(service).invoke(this) }

        service.syncer.startSync()
        service.pinger.startPing()

        // An explicit config takes precedence; otherwise a null accountGuid throws
        // InvalidParameterException.
        val newConfig = config ?: InMobileConfig(accountGuid ?: throw InvalidParameterException("AccountGUID is null or empty during initialize"), serverKeys, appId, registerUrl)

        // A failed fetch counts as no stored config, so configChanged stays false and the new
        // config gets saved.
        val serviceConfig = service.configStore.runCatching { fetchConfig() }.getOrNull()

        // The register and log URLs count only when the new value is non-null. For example, a null
        // registerURL against a stored URL is not a change.
        val configChanged = serviceConfig != null && service.configStore.isConfigured && (
                newConfig.accountID != serviceConfig.accountID ||
                newConfig.appID != serviceConfig.appID ||
                (newConfig.registerURL != null && newConfig.registerURL != serviceConfig.registerURL) ||
                (newConfig.logURL != null && newConfig.logURL != serviceConfig.logURL))

        if (configChanged) {
            // Waits for key regeneration to stop before starting the replacement job.
            keysJob.cancelAndJoin()
            keysJob = scope.async { ServiceConfigLambda(service).invoke(this) }
        }

        val keyRegenned = keysJob.await()

        if (keyRegenned || configChanged) {
            //Keys were regenerated or config changed, need to re-register
            service.configStore.setRegistered(false)
            service.configStore.setConfigSynced(false)
        }

        if (newConfig != serviceConfig)
            service.configStore.saveConfig(newConfig)
    }
}
