package app.device

import android.os.Build

/** Build.MANUFACTURER, the device maker. */
internal class ManufacturerCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.MANUFACTURER
}
