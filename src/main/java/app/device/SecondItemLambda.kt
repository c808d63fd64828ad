/*
 * Returns the list's second element, or null when the list is shorter; a failed result rethrows.
 */
package app.device

class SecondItemLambda(private val result: Result<List<String>>) {
    suspend operator fun invoke(): String? = result.getOrThrow().getOrNull(1)
}
