/*
 * Serializable list of integer models with the serial name model, whose toString prints as Data
 * instead of ModelList.
 */
package app.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("model")
@Serializable
data class ModelList(
    val models: List<Int>
) {
    override fun toString(): String = "Data(models=$models)"
}
