package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mobile_risk_model_response")
data class MlResponse(val data: ModelVersionInfo) : ApplicationPayload
