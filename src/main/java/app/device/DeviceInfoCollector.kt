/*
 * Gathers device signals for a log table. collect loads a set of stored keys, reads the boot id
 * and the /data timestamps concurrently, and passes their Deferred results to
 * DeviceSignalsCollector through the runner. Every member call, collect included, goes through
 * dispatch. dispatch reduces a numeric key modulo a value derived from DispatchKeys.seed() and
 * picks a branch; remainders it does not handle go to BaseHandler. The companion exposes the
 * private context and both shell reads to outside code through the same key reduction.
 */
package app.device

import android.content.Context
import androidx.annotation.RequiresApi
import com.inmobile.MMEUtilities
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class DeviceInfoCollector(
    private val appContext: Context,
    private val dataManager: DataManager,
    evaluator: ConstraintChecker,
) : BaseHandler(LogTables.deviceInfo(), evaluator) {

    companion object {

        @JvmStatic
        fun dispatchStatic(i: Int, vararg os: Any?): Any? {
            // This uses the same key reduction as dispatch, but an unmatched remainder returns
            // null instead of reaching the base class.
            return when (i % (DispatchKeys.seed() xor 0x8ee9e239.toInt())) {
                4 -> (os[0] as DeviceInfoCollector).appContext
                5 -> (os[0] as DeviceInfoCollector).readBootId()
                6 -> (os[0] as DeviceInfoCollector).dataDirTimes()
                else -> null
            }
        }

        /**
         * These three accessors let code outside the class reach private members. Each non-null
         * cast throws if the key lands on a branch that returns something else.
         */
        @JvmStatic
        fun appContextOf(collector: DeviceInfoCollector): Context =
            dispatchStatic(102340, collector) as Context

        @JvmStatic
        fun bootIdOf(collector: DeviceInfoCollector): String =
            dispatchStatic(71141, collector) as String

        @JvmStatic
        fun dataDirTimesOf(collector: DeviceInfoCollector): PlatformInfo =
            dispatchStatic(112326, collector) as PlatformInfo
    }

    override suspend fun collect(runner: CoroutineRunner) {
        // The block returns dispatch's result. If that result is the suspension marker, collect
        // suspends; any other value lets collect return at once.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            dispatch(94850, runner, continuation)
        }
    }

    private fun readBootId() = dispatch(46183) as String

    /**
     * Lint requires API 23 or later at every call site.
     */
    @RequiresApi(23)
    private fun dataDirTimes(): PlatformInfo = dispatch(122312) as PlatformInfo

    // Routes a member call by its numeric key; unknown keys go to the base class.
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        // Only the remainder is used, both for the branches here and when the call is passed to
        // BaseHandler.
        val i1 = i % (DispatchKeys.seed() xor 0x8ee9e239.toInt())
        when (i1) {
            2 -> {
                val runner = os[0] as CoroutineRunner
                val continuation =
                    os[1] as Continuation<Unit>
                // This runs on collect's own continuation, so it suspends or returns exactly as
                // collect does. The two reads run in a new scope whose SupervisorJob has no
                // parent, so one failing does not cancel the other, and cancelling collect does
                // not cancel either. Their Deferreds are not awaited here.
                val collectSignals: suspend () -> Unit = {
                    val requiredResults = listOf(
                        DataKeys.deviceKey(),
                        IdentifierKeys.firstKey(),
                        IdentifierKeys.secondKey(),
                        IdentifierKeys.thirdKey(),
                        IdentifierKeys.fourthKey(),
                        IdentifierKeys.fifthKey()
                    )
                    val availableKeys = dataManager.fetch(requiredResults)
                    val scope =
                        CoroutineScope(SupervisorJob())
                    val bootIdResult = scope.async(block = BootIdTask(this@DeviceInfoCollector))
                    val dataDirTimesResult = scope.async(block = DataDirTimesTask(this@DeviceInfoCollector))
                    runner.execute(
                        DeviceSignalsCollector(
                            this@DeviceInfoCollector,
                            availableKeys,
                            bootIdResult,
                            dataDirTimesResult
                        )::invoke
                    )
                }
                return collectSignals.startCoroutineUninterceptedOrReturn(continuation)
            }

            7 -> {
                // Reads the kernel's per-boot identifier through a shell process; trim drops the
                // trailing newline.
                val process = Runtime.getRuntime()
                    .exec(arrayOf("cat", "/proc/sys/kernel/random/boot_id"))
                return StreamProcessor.readOutput(
                    process,
                    ProcessOutputReader
                ).trim()
            }

            8 -> {
                // The format %Z|%Y prints the status-change time and the modification time of
                // /data/ in epoch seconds, e.g. 1700000000|1690000000.
                val versionProcess = Runtime.getRuntime()
                    .exec(arrayOf("stat", "-c", "%Z|%Y", "/data/"))
                val epochArray = (StreamProcessor.readOutput(
                    versionProcess,
                    StatOutputReader
                )).split("|")
                // Field 0 holds %Z and field 1 holds %Y. Output with no separator throws
                // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
                val modificationTime = epochArray[0].toLong()
                val creationTime = epochArray[1].toLong()

                // Seconds are turned into milliseconds before formatting, so 1700000000 becomes
                // 1700000000000.
                return PlatformInfo(
                    MMEUtilities.getFormattedDateTime(modificationTime * 1000L),
                    MMEUtilities.getFormattedDateTime(creationTime * 1000L)
                )
            }

            else -> return super.invokeById(
                i1,
                *os
            )
        }
    }

    /**
     * Calls made through invokeById on this type reach this class's branches before the base
     * class's.
     */
    override fun invokeById(i: Int, vararg os: Any?): Any? {
        return dispatch(
            i,
            *os
        )
    }
}
