package app.device

import android.net.sip.SipManager

class VoipSupportChecker(private val context: CallCapabilityLogger) {
    suspend fun check(): String {
        // Reports VoIP support through toTrueFalse as a string, not a Boolean.
        return SipManager.isVoipSupported(context.getAppContext()).toTrueFalse()
    }
}
