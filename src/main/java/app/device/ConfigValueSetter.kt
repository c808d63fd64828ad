/*
 * A function object that returns a copy of an InMobileConfig with logURL set to the held value.
 */
package app.device

import com.inmobile.InMobileConfig

class ConfigValueSetter(private val value: String) : (InMobileConfig) -> InMobileConfig {
    override fun invoke(config: InMobileConfig): InMobileConfig =
        config.copy(logURL = value)
}
