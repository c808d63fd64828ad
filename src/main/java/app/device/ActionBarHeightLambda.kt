package app.device

/** Returns the display height minus the action-bar height, or the whole display height when no action-bar height is set. */
internal class ActionBarHeightLambda(
    private val context: ContextHolder,
    private val windowProvider: DisplayInfo,
) : suspend () -> Int {
    override suspend fun invoke(): Int {
        val styled = ContextHolder.getContext(context)
            .obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        // The -1 default marks an unset attribute.
        val actionBarHeight = try {
            styled.getDimensionPixelSize(0, -1)
        } finally {
            // Recycled in finally so the attributes are released even if reading throws.
            styled.recycle()
        }

        val windowHeight = windowProvider.metrics().heightPixels
        // For example, 1920 - 168 = 1752. A missing or zero size falls back to the full height.
        return if (actionBarHeight > 0) windowHeight - actionBarHeight else windowHeight
    }
}
