package app.device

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

    override suspend fun process(runner: CoroutineRunner) {
        // Both flags are passed as false, and the check's result is not used here.
        rootDetection.isDeviceRootedSuspend(runner, false, false)
    }
}
