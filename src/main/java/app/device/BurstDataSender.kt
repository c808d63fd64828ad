/*
 * Callable wrapper that passes the captured session id, logs and disclosure choices to
 * MMEWrapper.sendBurstData.
 */
package app.device

import com.inmobile.BurstReceipt
import com.inmobile.MMEConstants
import com.inmobile.MMEWrapper
import kotlinx.coroutines.CoroutineScope

class BurstDataSender(
    private val sessionId: String,
    private val logs: List<MMEConstants.Logs>,
    private val disclosureChoices: Map<MMEConstants.DISCLOSURES, Boolean>
) {

    suspend operator fun invoke(scope: CoroutineScope): BurstReceipt {
        // The receipt from MMEWrapper is returned unchanged.
        return MMEWrapper.sendBurstData(sessionId, logs, disclosureChoices)
    }

}
