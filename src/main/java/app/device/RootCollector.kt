package app.device

/**
 * The forced root logs ([LogTables.forcedLog], [LogTables.forcedAltLog]), which LogConfigManager asks
 * for when a log must not come from the cached check: a fresh check, root cloaks included.
 */
class RootCollector(
    private val rootChecker: RootChecker,
    constraintChecker: ConstraintChecker,
) : BaseHandler(LogTables.forcedLog, constraintChecker) {

    override fun getProviders(): List<CheckKey<*>> = listOf(LogTables.forcedLog, LogTables.forcedAltLog)

    override suspend fun collect(runner: CoroutineRunner) {
        rootChecker.isDeviceRootedSuspend(runner, checkCloaks = true, quick = true)
    }
}
