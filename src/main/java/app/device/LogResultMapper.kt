package app.device

import com.inmobile.MalwareLog

internal object LogResultMapper : (AssessmentResult) -> MalwareLog {
    /**
     * Logs why the malware assessment could not be assembled and delivers a default [MalwareLog].
     *
     * @param result the failed assessment result
     * @return a default [MalwareLog]
     */
    override fun invoke(result: AssessmentResult): MalwareLog {
        val logger = PluginRegistry.logger
        logger.logWarning("Malware assessment could not be assembled due to $result. Reporting device as COMPROMISED.")
        // Only ExceptionWrapper results carry a throwable; other results are logged as text only.
        val exception = (result as? ExceptionWrapper)?.exception
        logger.logWarning("An unexpected error occurred during Malware log collection. A default log payload will be delivered. Error: $result")
        exception?.let { logger.logWarningThrowable(it) }
        // Callers always receive a default log, so a failed assessment never throws here.
        return MalwareLog()
    }
}
