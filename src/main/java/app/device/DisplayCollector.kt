package app.device

import android.os.Build

/** Build.DISPLAY, the build display id. */
internal class DisplayCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.DISPLAY
}
