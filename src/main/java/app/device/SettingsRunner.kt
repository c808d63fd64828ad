/*
 * A BaseHandler built on the default log table whose collect step hands a SettingsRunnerTask for
 * this runner to a CoroutineRunner. Its id dispatch handles only the bridge to the suspending
 * collect and forwards every other id to BaseHandler. The companion exposes the settings reader.
 */
package app.device

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SettingsRunner(val settings: SettingsReader, evaluator: ConstraintChecker) :
    BaseHandler(LogTables.defaultTable(), evaluator) {
    /**
     * Starts a SettingsRunnerTask bound to this runner. The given
     * runner executes it.
     */
    override suspend fun collect(qg: CoroutineRunner) {
        qg.execute(SettingsRunnerTask(this))
    }

    override fun invokeById(i: Int, vararg os: Any?): Any? = dispatch(i, *os)

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        val i1 = i % (DispatchKeys.mask() xor 0x8ee9e239.toInt())
        if (i1 != 2) {
            // Passes the already reduced remainder up. For a non-negative id, reducing it again by
            // the same modulus gives the same value.
            return super.invokeById(i1, *os)
        }
        // Lets an untyped caller drive the suspending collect by supplying a runner and a
        // continuation in os.
        val qg = os[0] as CoroutineRunner
        @Suppress("UNCHECKED_CAST")
        val continuation = os[1] as Continuation<Unit>
        // Runs collect() on the given continuation; yields COROUTINE_SUSPENDED if it suspends
        return suspend { collect(qg) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    companion object {
        @JvmStatic
        fun getSettings(xh: SettingsRunner): SettingsReader = xh.settings

        @JvmStatic
        fun dispatchStatic(i: Int, vararg os: Any?): Any? {
            // Only remainder 4 returns the settings; every other id gives null.
            if (i % (DispatchKeys.mask() xor 0x8ee9e239.toInt()) != 4) {
                return null
            }
            return (os[0] as SettingsRunner).settings
        }
    }
}
