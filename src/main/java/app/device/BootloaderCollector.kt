package app.device

import android.os.Build

/** Build.BOOTLOADER, the bootloader version. */
internal class BootloaderCollector : suspend () -> String? {
    override suspend fun invoke(): String? = Build.BOOTLOADER
}
