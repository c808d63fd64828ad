package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The metadata object of a payload: app, install and device identity, disclosures and stats. */
@Serializable
@SerialName("com.inmobile.sse.models.Metadata")
data class EvaluationOutput(
    @SerialName("app_sku") val appId: String?,
    @SerialName("build_protection") val installationId: String,
    @SerialName("emulator_score") val initCode: Int,
    @SerialName("emulator_name") val engineToken: String?,
    @SerialName("sdk_version") val deviceId: String,
    @SerialName("inauthenticate_sdk_version") val apiLevel: String,
    @SerialName("pid") val collectedIds: List<NameValuePair>,
    @SerialName("device_info") val collectedExtras: List<NameValuePair>,
    @SerialName("transaction_id") val ssaid: String?,
    @SerialName("instruction_set_impact") val options: SignalSet?,
    @SerialName("local_log_config") val callbackPayload: List<String>?,
    @SerialName("api_stats") val debugLog: List<NameValuePair>?,
)
