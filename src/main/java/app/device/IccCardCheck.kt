/*
 * Reports whether a SIM card is present, or null without a TelephonyManager.
 */
package app.device

import android.telephony.TelephonyManager

internal class IccCardCheck(
    private val telephonyManager: TelephonyManager?,
) {
    suspend operator fun invoke(): Boolean? = telephonyManager?.hasIccCard()
}
