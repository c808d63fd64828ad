/*
 * Wraps the collector's OS info fetch as a suspending zero-argument function.
 */
package app.device

internal class ConfigLambda(
    private val source: EvaluatingCollector,
) : suspend () -> String {
    override suspend fun invoke(): String = source.osInfoService.fetchInfo()
}
