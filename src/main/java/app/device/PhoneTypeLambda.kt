package app.device

import android.telephony.TelephonyManager

/** The radio the phone uses for voice calls, by name; null without a TelephonyManager. */
internal class PhoneTypeLambda(private val service: TelephonyInfoProvider) : suspend () -> String? {
    override suspend fun invoke(): String? = service.telephonyManager?.phoneType?.let {
        when (it) {
            TelephonyManager.PHONE_TYPE_NONE -> "None"
            TelephonyManager.PHONE_TYPE_GSM -> "GSM"
            TelephonyManager.PHONE_TYPE_CDMA -> "CDMA"
            TelephonyManager.PHONE_TYPE_SIP -> "SIP"
            else -> "Unknown"
        }
    }
}
