/*
 * Serializable pair of message id and timestamp, printed under the AntiReplay label.
 */
package app.device

import kotlinx.serialization.Serializable

@Serializable
data class AntiReplay2(
    val messageId: String,
    val messageTs: Long
) {
    override fun toString(): String = "AntiReplay(messageId=$messageId, messageTs=$messageTs)"
}
