package app.device

import android.os.Build

/** The ABIs the device supports, the preferred one first. */
object SupportedAbisReader {
    fun getSupportedAbis(): Array<String> = Build.SUPPORTED_ABIS
}
