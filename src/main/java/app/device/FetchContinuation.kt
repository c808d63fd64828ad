/*
 * Holds resume state for CellLocationService.fetch: each resume stores the result, sets the sign
 * bit of label and calls fetch again with itself.
 */
package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchContinuation(
    private val service: CellLocationService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0

    var result: Any? = null

    var tmp1: Any? = null

    var tmp2: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return service.fetch(this)
    }
}
