/*
 * Asks the inMobile SDK for its event log. The client ID is used as the token filter and the
 * disclosure flags are passed as purposes. Log names, when given, are first turned into Logs
 * values by the SDK's API helper.
 */
package app.device

import android.content.Context
import com.inmobile.MMEConstants.DISCLOSURES
import com.inmobile.MMEConstants.Logs
import com.inmobile.MMEWrapper

class DisclosureRequest(
    private val context: Context,
    private val logNames: List<String>?,
    private val clientId: String,
    private val disclosures: Map<DISCLOSURES, Boolean>
) {
    suspend operator fun invoke(): Map<String, Any> {
        CoroutineRunner.requireContext(context)
        val mme = MMEWrapper.inMobile
        // An empty list of log names is treated like no list at all
        val optionalLogs = logNames?.takeIf { it.isNotEmpty() }?.toLogs()
        return mme.fetchEventLog(
            listLogs = optionalLogs,
            tokenFilter = clientId,
            purposes = disclosures
        )
    }

    private companion object {
        /**
         * Leaves the name-to-Logs conversion entirely to the SDK's parser.
         */
        private fun List<String>.toLogs(): Set<Logs> {
            return MMEWrapper.apiHelper.parseLogs(this)
        }
    }
}
