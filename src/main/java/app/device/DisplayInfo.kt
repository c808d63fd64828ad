package app.device

import android.util.DisplayMetrics
import android.view.Display

/** One display of the device: its metrics and rotation. */
class DisplayInfo(private val display: Display) {
    val metrics: DisplayMetrics
        get() = DisplayMetrics().also {
            @Suppress("DEPRECATION")
            display.getRealMetrics(it)
        }

    fun metrics(): DisplayMetrics = metrics
    fun displayMetrics(): DisplayMetrics = metrics
    fun getDisplayMetrics(): DisplayMetrics = metrics
    fun rotation(): Int = display.rotation
}

typealias DisplayProvider = DisplayInfo
typealias DisplayMets = DisplayInfo
