/*
 * Holds the arguments for one MMEWrapper.sendDeviceData call, and run makes that call and returns
 * its response map.
 */
package app.device

import android.content.Context
import com.inmobile.MMEConstants
import com.inmobile.MMEWrapper

class SendDeviceDataTask(private val context: Context, private val key: String, private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>, private val userIds: List<String>) {
    suspend fun run(): Map<String, Any> = run {

        // The context passes through CoroutineBridge.requireContext first.
        MMEWrapper.sendDeviceData(CoroutineBridge.requireContext(context),key, disclosures, userIds)
    }
}
