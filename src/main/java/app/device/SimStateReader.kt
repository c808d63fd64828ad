/*
 * Turns the telephony manager's SIM state code into a readable label, and returns null when there
 * is no manager or no state.
 */
package app.device

import android.telephony.TelephonyManager

class SimStateReader(private val manager: TelephonyCollector) {

    suspend fun handleState(): String? {
        // Any code outside the five listed states, such as SIM_STATE_NOT_READY, maps to "Unknown".
        return manager.telephonyManager?.simState?.let {
            when (it) {
                TelephonyManager.SIM_STATE_ABSENT -> "Absent"
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "Network Locked"
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> "Pin Required"
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> "Puk Required"
                TelephonyManager.SIM_STATE_READY -> "Ready"
                else -> "Unknown"
            }
        }
    }
}
