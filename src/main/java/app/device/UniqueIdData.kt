/*
 * Serializable wrapper for one id string, whose overridden toString prints it under the label Data
 * rather than the class name.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class UniqueIdData(val uniqueId: String) {
    override fun toString(): String = "Data(uniqueId=$uniqueId)"
}
