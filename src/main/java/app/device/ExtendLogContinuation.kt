package app.device

/** A log extension's extendLogObj continuation, in its plain suspend form. */
private class ExtendLogContinuation(
    private val logExtender: BaseLogExtension<*>
) {
    suspend fun extendLog(handler: BaseHandler, source: LocationSource): Any? {
        return logExtender.extendLogObj(handler, source)
    }
}
