/*
 * Suspend function object that first runs CoroutineBridge.requireContext on the stored context. It
 * then fetches the event log from MMEWrapper.inMobile, filtered by sessionKey, for the given
 * disclosure purposes.
 */
package app.device

import android.content.Context
import com.inmobile.MMEConstants
import com.inmobile.MMEWrapper
import kotlinx.coroutines.CoroutineScope

class DisclosureSender(
    private val context: Context,
    private val sessionKey: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
) : suspend (CoroutineScope) -> Map<String, Any> {

    /**
     * The scope argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): Map<String, Any> {
        CoroutineBridge.requireContext(context)
        return MMEWrapper.inMobile.fetchEventLog(
            tokenFilter = sessionKey,
            purposes = disclosures
        )
    }
}
