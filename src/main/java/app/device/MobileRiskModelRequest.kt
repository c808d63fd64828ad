package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mobile_risk_model_request")
data class MobileRiskModelRequest(val data: ModelList) : ApiRequest
