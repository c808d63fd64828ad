package app.device

/** The suspend body of [LocationStateLogger.extendLogObj], in its plain form. */
class LogExtendContinuation(private val extender: LocationStateLogger) {
    suspend fun invokeSuspend(handler: BaseHandler, source: LocationSource) {
        // Runs extendLogObj, which adds the location state fields to the handler's log.
        extender.extendLogObj(handler, source)
    }
}
