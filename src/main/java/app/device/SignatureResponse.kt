/*
 * Serializable signature list with an optional ML response, which can be flattened into a
 * name-to-value map.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignatureResponse(
    @SerialName("signatureList")
    val signatureList: List<SignatureEntry>,
    @SerialName("mlResponse")
    val mlResponse: MobileRiskResponse? = null,
) {
    /**
     * Each "malwareV2" in a name becomes "malware" first; duplicate names keep the last entry.
     */
    fun signatureMap(): Map<String, String> = signatureList.associateBy(
        { it.detection().name().replace("malwareV2", "malware") },
        { it.detection().value() }
    )
}
