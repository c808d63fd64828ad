package app.device

import android.os.SystemClock
import com.inmobile.MMEUtilities

/**
 * Computes the device's last-boot date as a formatted string: last boot = now (epoch millis)
 * minus time since boot (`SystemClock.elapsedRealtime()`), formatted through
 * `MMEUtilities.getFormattedDateTime`.
 */
internal class BootTimeFormatter {

    /** Returns the formatted last-boot date/time string. */
    suspend fun formattedBootTime(): String =
        MMEUtilities.getFormattedDateTime(
            System.currentTimeMillis() - SystemClock.elapsedRealtime()
        )
}
