package app.device

import android.content.Context

/** The battery handler: health, level, charging and temperature of the battery (BatteryInfoLambda). */
class ConstraintService(private val appContext: Context, evaluator: ConstraintChecker) :
    BaseHandler(LogTables.batteryInfo(), evaluator) {

    override suspend fun collect(runner: CoroutineRunner) {
        runner.execute { log -> with(BatteryInfoLambda(ContextProvider(appContext))) { log.invoke() } }
    }
}
