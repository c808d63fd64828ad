/*
 * Serializable message id and time pair; messageIdValue just returns the id.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class AntiReplay(val messageId: String, val time: String) {
    fun messageIdValue(): String = messageId
}
