/*
 * Returns the device hardware name from Build.HARDWARE through a suspend call.
 */
package app.device

import android.os.Build

class HardwareNameReader {
    suspend fun handleHardware() = Build.HARDWARE
}
