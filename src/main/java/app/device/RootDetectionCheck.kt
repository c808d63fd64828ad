package app.device

import com.inmobile.RootLog
import kotlinx.serialization.json.Json

/**
 * Implements [RootChecker] as a [BaseHandler]
 */
internal class RootDetectionCheck(
    private val rootDetection: RootChecker,
    evaluator: ConstraintChecker,
) : BaseHandler(
    handlerKey = LogTables.rootDetectionKey(),
    evaluator = evaluator
) {

    override suspend fun collect(runner: CoroutineRunner) {
        // Both flags false: the stored-sigfile check, without the root-cloak checks; its log is sent.
        rootDetection.isDeviceRootedSuspend(runner, false, false)
    }
}

/**
 * Runs the root check and hands its [RootLog] to the runner as the log: the check against the stored
 * root sigfile, or with [forced] a fresh check on the built-in su names (as RootCollector's forced
 * logs); [checkCloaks] adds the root-cloak checks.
 */
internal suspend fun RootChecker.isDeviceRootedSuspend(runner: CoroutineRunner, forced: Boolean, checkCloaks: Boolean) {
    val rootLog = if (forced) checkRoot(checkCloaks) else checkRootOrThrow(checkCloaks)
    runner.send(Json.encodeToJsonElement(RootLog.serializer(), rootLog))
}
