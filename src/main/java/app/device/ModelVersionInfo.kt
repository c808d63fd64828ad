package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The scoring models the server holds. */
@Serializable
@SerialName("com.inmobile.sse.models.Models")
data class ModelVersionInfo(val models: List<MLModel>)
