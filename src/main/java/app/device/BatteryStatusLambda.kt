/*
 * Turns the status int of a Bundle held in a Result into a BatteryManager constant name,
 * rethrowing any stored failure.
 */
package app.device

import android.os.BatteryManager
import android.os.Bundle

internal class BatteryStatusLambda(val bundle: Result<Bundle?>) {
    suspend operator fun invoke(): String? {
        // A null bundle gives null; a bundle without the status key gives -1, which matches no
        // case and so returns the unknown name.
        return when (bundle.getOrThrow()?.getInt("status", -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "BATTERY_STATUS_CHARGING"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "BATTERY_STATUS_DISCHARGING"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "BATTERY_STATUS_NOT_CHARGING"
            BatteryManager.BATTERY_STATUS_FULL -> "BATTERY_STATUS_FULL"
            BatteryManager.BATTERY_STATUS_UNKNOWN -> "BATTERY_STATUS_UNKNOWN"
            null -> null
            else -> return "BATTERY_STATUS_UNKNOWN"
        }
    }
}
