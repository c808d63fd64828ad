package app.device

import com.inmobile.MLScoringLog
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The collected logs of one report, with the scoring result when a model ran. */
@Serializable
@SerialName("aggregate_log")
data class AggregateLog(
    @SerialName("data") val sensorResults: JsonObject,
    @SerialName("transaction_id") val bankVersion: String?,
    @SerialName("checked_at") val checkedAt: String?,
    @SerialName("sdk_version") val sdkVersion: String,
    @SerialName("ia_id_3") val accountId: String?,
    @SerialName("log_collection_time_seconds") val score: Float,
    @SerialName("mobile_risk_model_result") val messages: MLScoringLog?,
) : ApiRequest
