/*
 * Reports the display's current rotation as an orientation label string.
 */
package app.device

import android.view.Surface

class OrientationLambda : suspend () -> String {
    private val display: DisplayInfo
    constructor(
        display: DisplayInfo
    ):super() {
        this.display = display
    }

    /**
     * Each of the four Surface rotation constants gets its own lowercase label, and any other
     * value returns PORTRAIT_NORMAL.
     */
    override suspend fun invoke(): String {
        return when (display.rotation()) {
            Surface.ROTATION_0 -> "portrait"
            Surface.ROTATION_90 -> "landscape_right"
            Surface.ROTATION_180 -> "portrait_upside_down"
            Surface.ROTATION_270 -> "landscape_left"
            else -> "PORTRAIT_NORMAL" // Default for unknown rotations
        }
    }
}
