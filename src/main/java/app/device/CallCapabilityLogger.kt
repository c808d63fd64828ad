package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.inmobile.MMEConstants

/**
 * Mobile network and related api information. It tries to capture data after gaining appropriate read phone state disclosure
 */
class CallCapabilityLogger(val appContext: Context, val settings: SettingsReader) :
    BaseLogExtension<EvaluatingCollector>(EvaluatingCollector::class) {
    /**
     * Gates both flags, so nothing is logged without the phone-state disclosure.
     */
    private val phoneStateDisclosure = DescriptorBase.disclosure(MMEConstants.DISCLOSURES.PHONE_STATE)

    /**
     * Restricts a condition to devices at or below API level R.
     */
    private val timeoutSpec = DescriptorBase.maxApiLevel(Build.VERSION_CODES.R)


    // Prevent lint issues regarding missing phone state permission
    @SuppressLint("MissingPermission")
    override suspend fun extendLogObj(
        handler: BaseHandler,
        source: LocationSource
    ) {
        // data roaming flag
        source.awaitFlag(
            identifierKey = "data_roaming", logOnlyIf = phoneStateDisclosure, logCondition = RoamingCheckBlock(this)
        )

        // VoIP support flag
        val voipCondition = (phoneStateDisclosure and timeoutSpec)
        // VoIP support is logged only when the disclosure is granted and the API level is at most
        // R.
        source.check(
            "is_voip_supported", environment = voipCondition, block = VoipSupportChecker(this)::check
        )
    }
}
