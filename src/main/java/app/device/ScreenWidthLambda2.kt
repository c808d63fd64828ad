package app.device

// Suspend lambda that yields the current display width in pixels.
internal class ScreenWidthLambda2 internal constructor(
    private val display: DisplayInfo,
) : suspend () -> Number {
    /**
     * Metrics are read on each invoke, not captured at construction.
     */
    override suspend fun invoke(): Number = display.displayMetrics().widthPixels
}
