/*
 * Reports whether the device is idle by passing the held PowerManager to PowerManagerAccess.
 */
package app.device

import android.os.PowerManager

internal class PowerSaveCheck(private val powerManager: PowerManager) {
    suspend operator fun invoke(): Boolean = PowerManagerAccess.isDeviceIdle(powerManager)
}
