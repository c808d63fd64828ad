package app.device

import android.content.pm.PackageManager

internal class VoipSupportChecker(private val context: CallCapabilityLogger) {
    suspend fun check(): String {
        // Reports VoIP support through toTrueFalse as a string, not a Boolean. SipManager is gone
        // from the SDK; its support check rests on this system feature.
        return context.appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SIP_VOIP).toTrueFalse()
    }
}
