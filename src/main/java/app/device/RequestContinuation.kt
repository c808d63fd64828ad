@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RequestContinuation(
    private val owner: ContinuationOwner,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    internal var result: Result<Any?> = Result.success(null)
    internal var label = 0

    /**
     * Keeps the resumed value in result, then re-enters request with this object so it continues
     * from the saved label.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this continuation as resumed before re-entering the suspend function.
        this.label = label!! or Integer.MIN_VALUE
        return owner.request(null, this)
    }
}
