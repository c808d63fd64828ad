package app.device

import android.os.Build

/** Build.SOC_MODEL, the system-on-chip model (API 31+). */
internal class SocModelCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.SOC_MODEL
}
