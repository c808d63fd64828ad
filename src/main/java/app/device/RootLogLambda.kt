package app.device

class RootLogLambda(private val securityCollector: SecurityCollector, private val forceRefresh: Boolean) {
    /**
     * forceRefresh is passed straight through as the setLoggingEnabled flag.
     */
    suspend operator fun invoke() = securityCollector.setLoggingEnabled(forceRefresh)
}
