package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mobile_risk_model_response")
data class MlResponse(val data: ModelVersionInfo) : ApplicationPayload

/** MobileRiskResponseSerializer's model: the mobile risk model response. */
typealias MobileRiskResponse = MlResponse
