package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * All checking is done by RootChecker.isDeviceRootedSuspend; this class only routes the collect call to it.
 */
class RootDetectionCollector(
    private val rootDetection: RootChecker,
    evaluator: ConstraintChecker
) : BaseHandler(LogTables.rootDetection(), evaluator) {

    // Routes a member call by its numeric key; unknown keys go to the base class.
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        // Unmatched keys reach the base class as the reduced i1, not as the original i.
        val i1 = i % (DispatchKeys.seed() xor 0x8ee9e239.toInt())
        when (i1) {
            2 -> {
                val runner = os[0] as CoroutineRunner
                val continuation =
                    os[1] as Continuation<Unit>
                // The two boolean flags are positional, and their meaning belongs to
                // RootChecker.isDeviceRootedSuspend.
                val runChecks: suspend () -> Unit = {
                    rootDetection.isDeviceRootedSuspend(
                        runner,
                        false, true
                    )
                }
                return runChecks.startCoroutineUninterceptedOrReturn(continuation)
            }

            else -> return super.invokeById(
                i1,
                *os
            )
        }
    }

    override suspend fun collect(runner: CoroutineRunner) {
        // Returning the dispatch result lets suspension inside runChecks suspend collect as well.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            dispatch(63650, runner, continuation)
        }
    }

    override fun invokeById(i: Int, vararg os: Any?): Any? {
        return dispatch(
            i,
            *os
        )
    }
}
