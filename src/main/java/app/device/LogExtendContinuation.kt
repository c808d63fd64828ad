package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LogExtendContinuation(private val extender: LocationStateLogger, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed so the state machine picks up the stored result
        label = label or Int.MIN_VALUE
        // Re-enters extendLogObj with this continuation so it resumes from the saved label and
        // fields.
        return extender.extendLogObj(null, null, this)
    }
    var input: Any? = null
    var scratch: Any? = null
    var result: Any? = null
    var label: Int = 0
}
