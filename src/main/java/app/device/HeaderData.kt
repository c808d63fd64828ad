package app.device

import kotlinx.serialization.Serializable

/**
 * Both fields are required when decoding because neither has a default value.
 */
@Serializable
data class HeaderData(
    val antiReplay: AntiReplay,
    val crypto: Crypto
) {

    companion object {
    }

}
