package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProvideContinuation2(
    private val provider: AppIdentityProvider,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0

    var tmp1: Any? = null

    var tmp2: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        tmp1 = result
        // The sign bit flags a resumption, so provide continues from label rather than restarting.
        label = label or Int.MIN_VALUE
        return provider.provide(this)
    }
}
