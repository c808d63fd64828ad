package app.device

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class SignatureData(
    val type: String,
    val version: String,
    val entry: List<JsonElement>
) {
    /**
     * An empty companion lets extension functions be declared on SignatureData.Companion.
     */
    companion object
}

/** A signature file (type, version, entries) as the sigfile requests fetch it. */
typealias MalwareSigFile = SignatureData
