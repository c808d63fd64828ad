package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class UbaToken(@SerialName("uba_token") val ubaToken: String) {
    /**
     * The token is printed under the label Data rather than UbaToken.
     */
    override fun toString(): String = "Data(ubaToken=$ubaToken)"
}
