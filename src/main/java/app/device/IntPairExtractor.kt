/*
 * Returns the second element of the Result's Pair as an Int, or 0 when the Pair is null; a failed
 * Result is rethrown by getOrThrow.
 */
package app.device

internal class IntPairExtractor(private val input: Result<Any?>) {
    suspend operator fun invoke(): Int {
        val pair = input.getOrThrow() as Pair<*, *>?
        return if (pair != null) (pair.second as Number).toInt() else 0
    }
}
