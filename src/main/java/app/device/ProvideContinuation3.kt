package app.device

internal class ProvideContinuation3(private val provider: LogObject) {
    /**
     * Always passes null; the result is returned unchanged.
     */
    suspend operator fun invoke(): Any? = provider.provide(null)
}
