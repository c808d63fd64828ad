/*
 * Returns the group identifier level 1, or null when the manager is missing or the value is empty.
 */
package app.device

import android.telephony.TelephonyManager

class GroupIdLambda(private val telephonyManager: TelephonyManager?) {
    suspend operator fun invoke(): String? =
            telephonyManager?.groupIdLevel1?.takeIf { it.isNotEmpty() }
}
