/*
 * Returns the first string of a stored list result, or null when the list is empty; a failure
 * rethrows.
 */
package app.device

internal class FirstElementLambda(private val stringListResult: Result<List<String>>) : suspend () -> String? {
    override suspend operator fun invoke(): String? {
            return stringListResult.getOrThrow().getOrNull(0)
        }
}
