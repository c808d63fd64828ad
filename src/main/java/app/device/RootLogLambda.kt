package app.device

class RootLogLambda(private val securityCollector: SecurityCollector, private val forceRefresh: Boolean) {
    /**
     * forceRefresh is passed straight through as the fetchRootLog flag.
     */
    suspend operator fun invoke() = securityCollector.fetchRootLog(forceRefresh)
}
