/*
 * Reports the device's location power save mode as the name of the matching PowerManager constant,
 * reading the raw value through LocationPowerSaveAccess with the injected PowerManager.
 */
package app.device

import android.os.Build
import android.os.PowerManager

internal class LocationModeReader(
    private val powerManager: PowerManager
) {
    /**
     * Returns the name of the device's location power save mode, or null below API 28.
     * Unknown modes are reported as LOCATION_MODE_NO_CHANGE.
     */
    suspend fun readLocationMode(): String? {
        // PowerManager's location power save modes arrive with API 28, so the read and the
        // constants are kept off older devices.
        return if (Build.VERSION.SDK_INT >= 28) {
            // Each branch returns the constant's own field name, so a raw value equal to
            // LOCATION_MODE_FOREGROUND_ONLY yields the string "LOCATION_MODE_FOREGROUND_ONLY".
            when (LocationPowerSaveAccess.getLocationPowerSaveMode(powerManager)) {
                PowerManager.LOCATION_MODE_NO_CHANGE -> "LOCATION_MODE_NO_CHANGE"
                PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF -> "LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> "LOCATION_MODE_FOREGROUND_ONLY"
                else -> "LOCATION_MODE_NO_CHANGE"
            }
        } else {
            null
        }
    }


}
