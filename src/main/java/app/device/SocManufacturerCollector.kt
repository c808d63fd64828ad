package app.device

import android.os.Build

/** Build.SOC_MANUFACTURER, the system-on-chip maker (API 31+). */
internal class SocManufacturerCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.SOC_MANUFACTURER
}
