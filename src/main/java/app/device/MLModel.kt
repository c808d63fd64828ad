/*
 * Serializable model record; model_data and io may be omitted and default to null.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class MLModel(
    val model_id: Int,
    val name: String,
    val enabled: Boolean,
    val model_version: String,
    val model_data: String? = null,
    val io: IoSpec? = null
)
