/*
 * Callable wrapper that reads the InMobileConfig from the SecurityManager's stateManager each time
 * it is invoked.
 */
package app.device

import com.inmobile.InMobileConfig
import kotlinx.coroutines.CoroutineScope

internal class ConfigFetcher(private val configManager: SecurityManager) {

    suspend operator fun invoke(scope: CoroutineScope): InMobileConfig = configManager.stateManager.getConfig()

}
