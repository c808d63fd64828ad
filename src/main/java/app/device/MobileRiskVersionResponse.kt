package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mobile_risk_model_version_response")
data class MobileRiskVersionResponse(val data: ModelVersionInfo) : ApplicationPayload
