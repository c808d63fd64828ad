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
        // Both flags false: the deep (sigfile) check, without the root-cloak checks; its log is sent.
        rootDetection.isDeviceRootedSuspend(runner, false, false)
    }
}

/**
 * Runs the root check and hands its [RootLog] to the runner as the log: the quick check on the
 * built-in su names ([quick], the root_info log), else the deep check against the stored root
 * sigfile's binary, app and hider lists (root_deep_info); [checkCloaks] adds the root-cloak checks.
 */
internal suspend fun RootChecker.isDeviceRootedSuspend(runner: CoroutineRunner, checkCloaks: Boolean, quick: Boolean) {
    val rootLog = if (quick) checkRoot(checkCloaks) else checkRootOrThrow(checkCloaks)
    runner.send(Json.encodeToJsonElement(RootLog.serializer(), rootLog))
}
