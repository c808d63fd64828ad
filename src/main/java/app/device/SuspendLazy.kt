package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A value computed once, on first [get], by a suspending [initializer]; concurrent readers wait for it. */
class SuspendLazy(private val initializer: suspend () -> Any?) {
    private val mutex = Mutex()
    private var computed = false
    private var value: Any? = null

    suspend fun get(): Any? = mutex.withLock {
        if (!computed) {
            value = initializer()
            computed = true
        }
        value
    }

    /** [get] run on an explicit continuation (SuspendContinuation resumes through here). */
    fun compute(continuation: Continuation<Any?>): Any? = suspend { get() }.startCoroutineUninterceptedOrReturn(continuation)
}
