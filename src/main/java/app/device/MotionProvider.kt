package app.device

/**
 * The accelerometer log: the device's total acceleration and whether it is moving, from the motion
 * snapshot that [DataManager] fetches (MotionSensorProvider delivers it).
 */
class MotionProvider(
    val dataManager: DataManager,
    evaluator: ConstraintChecker,
) : BaseHandler(LogTables.accelerometer(), evaluator) {
    override suspend fun collect(runner: CoroutineRunner) {
        MotionDataUploader(this).upload(runner.log)
    }
}
