package app.device

import android.os.PowerManager

private class PowerSaveCheck2(private val powerManager: PowerManager) {
    /**
     * Returns whatever PowerSaveModeAccess.isPowerSaveMode2 reports, unchanged.
     */
    suspend operator fun invoke(): Boolean {
        return PowerSaveModeAccess.isPowerSaveMode2(powerManager)
    }
}
