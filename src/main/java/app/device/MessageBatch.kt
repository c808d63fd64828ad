/*
 * Serializable list of InAuthenticateMessage items, each encoded with
 * InAuthenticateMessageSerializer and printed under the label "Data".
 */
package app.device

import com.inmobile.InAuthenticateMessage

import kotlinx.serialization.Serializable

@Serializable
data class MessageBatch(val items: List<@Serializable(with = InAuthenticateMessageSerializer::class) InAuthenticateMessage>) {
    override fun toString(): String = "Data(items=$items)"
}
