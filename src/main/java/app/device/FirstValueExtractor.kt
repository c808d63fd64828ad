/*
 * Unwraps a Result, rethrowing its failure, and returns the pair's first Int, or null when the
 * pair is null.
 */
package app.device

internal class FirstValueExtractor(
    private val pairValue: Result<Pair<Int, *>?>,
) : suspend () -> Number? {

    override suspend fun invoke(): Number? {
        val pair = pairValue.getOrThrow()
        return pair?.first
    }
}
