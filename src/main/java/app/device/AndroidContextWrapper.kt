package app.device

import android.content.Context
import android.os.Build

/** Operating-system facts of the device for the metadata and settings logs. */
class AndroidContextWrapper(private val context: Context) {
    /** The ROM's display build id, e.g. the vendor's firmware name. */
    fun osRom(): String = Build.DISPLAY

    /** The kernel version the ROM runs. */
    fun fetchInfo(): String = System.getProperty("os.version").orEmpty()
}
