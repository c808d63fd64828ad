package app.device

import android.os.BatteryManager
import android.os.Bundle

/** The power source the battery charges from, by its BatteryManager name; null when no battery intent is present. */
internal class PluggedCollector(private val result: Result<Bundle?>) : suspend () -> String? {
    override suspend fun invoke(): String? = when (result.getOrThrow()?.getInt("plugged", 0)) {
        null -> null
        BatteryManager.BATTERY_PLUGGED_AC -> "BATTERY_PLUGGED_AC"
        BatteryManager.BATTERY_PLUGGED_USB -> "BATTERY_PLUGGED_USB"
        BatteryManager.BATTERY_PLUGGED_WIRELESS -> "BATTERY_PLUGGED_WIRELESS"
        else -> "BATTERY_UNPLUGGED"
    }
}
