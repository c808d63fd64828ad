package app.device

object LazyFactory {
    /**
     * The initializer runs through LazyValue, not at this call.
     */
    fun <T> createLazy(initializer: () -> T) = LazyValue(initializer)

    /**
     * Use this variant when the initializer must suspend.
     */
    fun <T> createSuspendLazy(initializer: suspend () -> T) = SuspendLazy(initializer = initializer)

}
