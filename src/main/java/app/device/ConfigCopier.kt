/*
 * Function object that maps an InMobileConfig to its copy with advertisingID set to the held
 * value.
 */
package app.device

import com.inmobile.InMobileConfig

class ConfigCopier(private val value: String) : (InMobileConfig) -> InMobileConfig {
    override fun invoke(config: InMobileConfig): InMobileConfig = config.copy(advertisingID = value)
}
