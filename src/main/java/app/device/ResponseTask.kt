/*
 * Sends a customer response through the controller, falling back to the transaction's priority
 * when no URL fragment is given.
 */
package app.device

import com.inmobile.InAuthenticateMessage
import com.inmobile.MMEController

class ResponseTask(
    private val controller: MMEController,
    private val requestId: String,
    private val transactionData: InAuthenticateMessage,
    private val custId: String,
    private val custName: String?, // String? picks the suspend overload (the blocking one runs this again)
    private val urlFragment: String?,
) {
    suspend fun run(): Map<String, Any> {
        // Only a null urlFragment falls back; custName may still be null when passed on.
        val resolvedFragment = urlFragment ?: transactionData.priority
        return controller.sendCustomerResponse(requestId, transactionData, custId, custName, resolvedFragment)
    }
}
