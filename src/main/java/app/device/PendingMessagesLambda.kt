/*
 * Fetches pending messages: it obtains a token from the stored token string, sends the request
 * with the config's account and app IDs, has the payloads component turn the reply bytes into a
 * map, and decodes that map's "messages" entry as a list.
 */
package app.device

import com.inmobile.InAuthenticateMessage
import com.inmobile.InvalidResponseException
import com.inmobile.MMEController
import kotlinx.serialization.builtins.ListSerializer

/**
 * Fetches all pending messages from the platform and returns them.
 */
class PendingMessagesLambda(private val controller: MMEController, private val token: String, private val payloadId: String) {
    @Suppress("unchecked_cast")
    suspend operator fun invoke(): List<InAuthenticateMessage> {
        val tokenBytes = controller.inAuthenticate.requestToken(token)
        val state = controller.stateManager.getConfig()
        val bytes = controller.network
            .requestPendingMessages(payloadId, tokenBytes, state.accountID, state.appID)

        // Parse the response bytes into a map
        val raw = controller.payloads.sendBytesSuspend(bytes) as Map<String, Any>

        // A reply lacking a "messages" key throws InvalidResponseException instead of yielding an
        // empty list.
        return if (raw.containsKey("messages")) {
            // Decode the serialized message list
            val messageString = raw["messages"].toString()
            controller.serializer.decodeFromString(
                messageString,
                ListSerializer(InAuthenticateMessage.serializer())
            ) as List<InAuthenticateMessage>
        } else {
            throw InvalidResponseException("Failed to handle pending messages payload")
        }
    }
}
