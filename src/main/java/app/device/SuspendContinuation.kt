/*
 * Resumption state for a suspending SuspendLazy.compute call. On resume it stores the resumed
 * value and calls compute again with itself. The file suppression is needed because
 * ContinuationImpl is internal to the Kotlin standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation(
    private val owner: SuspendLazy,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * compute receives this object, so these four mutable fields are where it can read and set its
     * place and values between suspensions.
     */
    var label: Int = 0
    var result: Any? = null
    var data: Any? = null
    var state: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return invokeById(72386, result)
    }

    fun invokeById(i: Int, vararg os: Any?): Any? {
        return when (i % (DispatchKeys.mask() xor 0x8ee9e239.toInt())) {
            2 -> {
                // The resumed Result is kept in data, not in the result field.
                this.data = os[0]
                // High bit marks the continuation as resumed
                this.label = label or Integer.MIN_VALUE
                return owner.compute(this)
            }
            else -> null
        }
    }
}
