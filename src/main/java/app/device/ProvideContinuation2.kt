package app.device

/** AppIdentityProvider.provide's continuation, in its plain suspend form: provides the key. */
internal class ProvideContinuation2(
    private val provider: AppIdentityProvider,
    private val key: CheckKey<*>,
) {
    suspend operator fun invoke(): Any? = provider.provide(key)
}
