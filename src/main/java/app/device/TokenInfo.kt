package app.device

import kotlinx.serialization.Serializable

/** The stored version of one ML model, keyed by its model id. */
@Serializable
data class TokenInfo(val id: Int, var version: String) {
    fun updateVersion(version: String) {
        this.version = version
    }
}
