/*
 * Predicate that accepts a pair only when its first element is in keys.
 */
package app.device

internal class PairKeyFilter(private val keys: Set<String>) : (Pair<String, String>) -> Boolean {
    override fun invoke(pair: Pair<String, String>): Boolean {
        val k = pair.first
        return k in keys
    }
}
