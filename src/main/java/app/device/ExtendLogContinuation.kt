package app.device

private class ExtendLogContinuation(
    private val logExtender: ContextHolder
) {
    suspend fun extendLog(): Any? {
        // Both arguments are always passed as null from here.
        return logExtender.extendLogObj(null, null)
    }
}
