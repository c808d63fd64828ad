package app.device

internal class ProvideContinuation3(private val provider: ProbeProvider, private val key: CheckKey<*>) {
    /**
     * A provider's provide continuation, in its plain suspend form; the result is returned unchanged.
     */
    suspend operator fun invoke(): Any? = provider.provide(key)
}
