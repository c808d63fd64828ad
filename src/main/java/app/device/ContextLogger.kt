/*
 * Handler on the default log tables that exposes its Android context and, when collected, runs a
 * NetworkStatsCollector over itself.
 */
package app.device

import android.content.Context

class ContextLogger(private val appContext: Context, evaluator: ConstraintChecker) :
    BaseHandler(LogTables.defaultLogs(), evaluator) {
    val context: Context get() = appContext

    override suspend fun collect(runner: CoroutineRunner) {
        runner.runSuspend(NetworkStatsCollector(this))
    }
}
