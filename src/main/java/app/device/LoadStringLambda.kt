/*
 * Reads a string from the source's app context, then passes it through toUpperCaseBoolean.
 */
package app.device

private class LoadStringLambda(
    private val source: EvaluatingCollector,
) {
    suspend fun invoke(): String = toUpperCaseBoolean(readContextString(getAppContext(source)))
}
