/*
 * Serializable pair of anti-replay and crypto data; the Ref getters return the same properties.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class HeaderData(
    val antiReplay: AntiReplay,
    val crypto: Crypto
) {

    val antiReplayRef: AntiReplay get() = antiReplay
    val cryptoRef: Crypto get() = crypto

    companion object {
    }

}
