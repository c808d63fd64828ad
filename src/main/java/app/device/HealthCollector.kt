package app.device

import android.os.BatteryManager
import android.os.Bundle

/** The battery health by its BatteryManager name; null when no battery intent is present. */
internal class HealthCollector(private val result: Result<Bundle?>) : suspend () -> String? {
    override suspend fun invoke(): String? = when (result.getOrThrow()?.getInt("health", -1)) {
        null -> null
        BatteryManager.BATTERY_HEALTH_GOOD -> "BATTERY_HEALTH_GOOD"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "BATTERY_HEALTH_OVERHEAT"
        BatteryManager.BATTERY_HEALTH_DEAD -> "BATTERY_HEALTH_DEAD"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "BATTERY_HEALTH_OVER_VOLTAGE"
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "BATTERY_HEALTH_UNSPECIFIED_FAILURE"
        BatteryManager.BATTERY_HEALTH_COLD -> "BATTERY_HEALTH_COLD"
        else -> "BATTERY_HEALTH_UNKNOWN"
    }
}
