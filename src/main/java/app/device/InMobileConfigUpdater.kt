/*
 * Function that takes an InMobileConfig and returns its copy with configValue replaced by the
 * stored string.
 */
package app.device

import com.inmobile.InMobileConfig

internal class InMobileConfigUpdater(
    configValue: String,
) : (InMobileConfig) -> InMobileConfig {

    private val configValue: String = configValue

    override fun invoke(config: InMobileConfig): InMobileConfig {
        return config.copy(configValue = configValue)
    }
}
