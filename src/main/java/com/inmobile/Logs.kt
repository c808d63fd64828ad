package com.inmobile

import kotlinx.serialization.Serializable

/** The result of the root check: status, reason code, the root apps found and the sigfile version used. */
@Serializable
class RootLog(
    val deviceId: String? = null,
    val installId: String? = null,
    var sigFileVersion: String? = null,
) {
    private var rootStatus: String? = null
    var rootReasonCode: String? = null
    var rootList: List<String> = emptyList()

    fun getRootStatus(): String? = rootStatus
    fun setRootStatus(status: String?) { rootStatus = status }
}

/** The last malware scan's log. */
@Serializable
class MalwareLog(val sdkVersion: String = MMEConstants.MME_SDK_VERSION)

@Serializable
data class MLScoringResults(
    val date: String,
    val name: String,
    val code: Int,
    val index: Int,
    val version: String,
    val eventType: String,
    val message: String?,
)

@Serializable
data class MLScoring(val results: List<MLScoringResults>)

/** The risk score of one ML event. */
@Serializable
data class MLScoringLog(val type: String, val scoring: MLScoring)

/** The receipt of a burst upload: the id the data was sent under. */
data class BurstReceipt(val id: String)
