package app.device

class DeviceDataSync(
    private val dataManager: DataManager,
    evaluator: ConstraintChecker,
) : BaseHandler(LogTables.malwareLogTable(), evaluator) {

    override suspend fun collect(runner: CoroutineRunner) {
        val keys = listOf(DataKeys.getMalwareReportKey())
        // The cast throws ClassCastException if fetch returns anything other than a DataResult.
        val data =
            (dataManager.fetch(keys) as DataResult)
                .parse(DataKeys.getMalwareReportKey(), LogResultMapper)
        runner.send(data)
    }
}
