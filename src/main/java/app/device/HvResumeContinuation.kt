package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HvResumeContinuation(private val handler: MotionSensorProvider, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {

    /**
     * Hold values that must survive between suspension points of collectAll.
     */
    var spilledLocal0: Any? = null
    var spilledLocal1: Any? = null
    var spilledLocal2: Any? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(p0: Any?): Any? {
        result = p0
        // The sign bit is set on each resume while the low bits keep the step number, so this same
        // frame is passed back into collectAll.
        label = label or Int.MIN_VALUE
        return handler.collectAll(null, this)
    }
}
