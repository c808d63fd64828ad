package app.device

import kotlinx.serialization.Serializable

@Serializable data class UbaToken(val ubaToken: String) {
    /**
     * The token is printed under the label Data rather than UbaToken.
     */
    override fun toString(): String = "Data(ubaToken=$ubaToken)"
}
