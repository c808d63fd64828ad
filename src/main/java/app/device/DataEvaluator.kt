package app.device

class DataEvaluator(
    private val dataManager: DataManager,
    evaluator: ConstraintChecker
) : BaseHandler(LogTables.current(), evaluator) {

    /**
     * Evaluation runs SensorCollector on the given runner.
     */
    override suspend fun collect(runner: CoroutineRunner) {
        runner.execute(SensorCollector(this))
    }

    companion object {
        /**
         * This gives the private dataManager to code that imports this extension.
         */
        val DataEvaluator.getDataManager: DataManager
            get() = dataManager
    }

}
