/*
 * Adds telephony fields to a log output, each one gated by a requirement. Every field needs the
 * phone state disclosure, and some also need a minimum API level combined with it. Each collect
 * call takes a key, the requirement and a lambda that reads the value from TelephonyManager or
 * TelecomManager. A missing service or value makes the lambda return null.
 */
package app.device

import android.content.Context
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.device.DescriptorBase.Companion.combine
import com.inmobile.MMEConstants

class TelephonyInfoCollector(
  private val appContext: Context
) : BaseLogExtension<HmlService>(HmlService::class) {

  /**
   * Shared by every field below; the API-level descriptors are joined to it with combine rather
   * than replacing it.
   */
  private val telephonyStateRequired = DescriptorBase.disclosure(MMEConstants.DISCLOSURES.PHONE_STATE)
  private val sdk22Permission = DescriptorBase.minApiLevel(22)
  private val sdk23Permission = DescriptorBase.minApiLevel(23)
  private val sdk28Permission = DescriptorBase.minApiLevel(28)

  override suspend fun extendLogObj(logObj: BaseHandler, output: LocationSource) {
    // Fetched once and may be null; each lambda uses a safe call, so a missing service gives null
    // for that field instead of throwing.
    val telephonyManager = ContextCompat.getSystemService(appContext, TelephonyManager::class.java)

    output.collectString("group_identifier_level1", requirement = telephonyStateRequired) {
      telephonyManager?.groupIdLevel1
    }
    output.collectBoolean("has_icc_card", requirement = telephonyStateRequired) { telephonyManager?.hasIccCard() }
    output.collectBoolean(
      "hearing_aid_compatible",
      requirement = combine(telephonyStateRequired, sdk23Permission)
    ) {
      telephonyManager?.isHearingAidCompatibilitySupported
    }
    output.collectBoolean("is_network_roaming", requirement = telephonyStateRequired) { telephonyManager?.isNetworkRoaming }
    output.collectBoolean("is_sms_capable", requirement = telephonyStateRequired) { telephonyManager?.isSmsCapable }
    // Unlike the other fields, this reads TelecomManager, which is fetched inside the lambda
    // rather than up front.
    output.collectBoolean("is_tty_mode_supported", requirement = combine(telephonyStateRequired, sdk28Permission)) {
      ContextCompat.getSystemService(appContext, TelecomManager::class.java)?.isTtySupported
    }
    output.collectBoolean("is_voice_capable", requirement = combine(telephonyStateRequired, sdk22Permission)) {
      telephonyManager?.isVoiceCapable
    }
    output.collectBoolean("is_world_phone", requirement = combine(telephonyStateRequired, sdk23Permission)) {
      telephonyManager?.isWorldPhone
    }
    output.collectString("mms_user_agent", requirement = telephonyStateRequired) { telephonyManager?.mmsUserAgent }
    output.collectString("mms_user_agent_profile", requirement = telephonyStateRequired) { telephonyManager?.mmsUAProfUrl }
    output.collectString("network_country_iso", requirement = telephonyStateRequired) { telephonyManager?.networkCountryIso }
    // networkType is deprecated on newer API levels, hence the suppression; the integer code is
    // mapped to a readable label.
    @Suppress("DEPRECATION")
    output.collectString("network_type", requirement = telephonyStateRequired) {
      // A null manager ends the lambda early with null, so no label is reported, not even UNKNOWN.
      val value = telephonyManager?.networkType ?: return@collectString null
      // For example NETWORK_TYPE_LTE becomes LTE and NETWORK_TYPE_HSPAP becomes HSPA+; any code
      // not listed here, such as NR, falls to UNKNOWN.
      when (value)  {
        TelephonyManager.NETWORK_TYPE_1xRTT->"1xRTT"
        TelephonyManager.NETWORK_TYPE_CDMA-> "CDMA"
        TelephonyManager.NETWORK_TYPE_EDGE-> "EDGE"
        TelephonyManager.NETWORK_TYPE_EHRPD-> "eHRPD"
        TelephonyManager.NETWORK_TYPE_EVDO_0-> "EVDO_0"
        TelephonyManager.NETWORK_TYPE_EVDO_A-> "EVDO_A"
        TelephonyManager.NETWORK_TYPE_EVDO_B-> "EVDO_B"
        TelephonyManager.NETWORK_TYPE_GPRS-> "GPRS"
        TelephonyManager.NETWORK_TYPE_GSM-> "GSM"
        TelephonyManager.NETWORK_TYPE_HSDPA-> "HSDPA"
        TelephonyManager.NETWORK_TYPE_HSPA-> "HSPA"
        TelephonyManager.NETWORK_TYPE_HSPAP-> "HSPA+"
        TelephonyManager.NETWORK_TYPE_HSUPA-> "HSUPA"
        TelephonyManager.NETWORK_TYPE_IDEN-> "iDEN"
        TelephonyManager.NETWORK_TYPE_IWLAN-> "IWLAN"
        TelephonyManager.NETWORK_TYPE_LTE-> "LTE"
        TelephonyManager.NETWORK_TYPE_UMTS-> "UMTS"
        TelephonyManager.NETWORK_TYPE_TD_SCDMA-> "TDSCDMA"
        else-> "UNKNOWN"
      }
    }
    output.collectInt("phone_count", requirement = combine(telephonyStateRequired, sdk23Permission)) {
      telephonyManager?.phoneCount
    }
    // Like is_tty_mode_supported, this field needs API 28 in addition to the disclosure.
    output.collectString("subscriber_id", requirement = combine(telephonyStateRequired, sdk28Permission)) {
      telephonyManager?.subscriberId
    }
  }
}
