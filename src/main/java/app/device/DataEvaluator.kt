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

    /** Where the sensor log fetches its readings. */
    val dataProvider: DataManager
        get() = dataManager

    companion object {
        /**
         * This gives the private dataManager to code that imports this extension.
         */
        val DataEvaluator.getDataManager: DataManager
            get() = dataManager
    }

}

/** The sensor log: the device's sensor readings, fetched through the evaluator's data manager. */
internal class SensorCollector(private val evaluator: DataEvaluator) : suspend (LocationSource) -> Unit {
    override suspend fun invoke(log: LocationSource) = log.collectSensors(evaluator)
}
