/*
 * Sends one customer response for an authenticate message through the controller and returns the
 * controller's result map, using the given priority when it is set and the message's own priority
 * otherwise.
 */
package app.device

import com.inmobile.InAuthenticateMessage
import com.inmobile.MMEController

class CustomerResponseLambda(
    private val controller: MMEController,
    private val sessionKey: String,
    private val message: InAuthenticateMessage,
    private val responseType: String,
    private val responseBody: String?, // String? picks the suspend overload (the blocking one runs this again)
    private val priority: String?
) {
    suspend fun send(): Map<String, Any> {
        val messagePriority = priority ?: message.priority
        return controller.sendCustomerResponse(sessionKey, message, responseType, responseBody, messagePriority)
    }
}
