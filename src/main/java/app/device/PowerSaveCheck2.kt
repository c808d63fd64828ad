/*
 * Exposes the power save mode of a given PowerManager as a suspending call that returns a Boolean.
 */
package app.device

import android.os.PowerManager

private class PowerSaveCheck2(private val powerManager: PowerManager) {
    /**
     * Returns whatever PowerSaveModeAccess.isPowerSaveMode reports, unchanged.
     */
    suspend operator fun invoke(): Boolean {
        return PowerSaveModeAccess.isPowerSaveMode(powerManager)
    }
}
