/*
 * Predicate over assessment-map entries that keeps only those whose key is in the given
 * collection.
 */
package app.device

internal class KeyInCollectionFilter(private val keys: Collection<CheckKey<*>>) :
    (Map.Entry<CheckKey<*>, AssessmentResult>) -> Boolean {

    override fun invoke(entry: Map.Entry<CheckKey<*>, AssessmentResult>): Boolean {
        return keys.contains(entry.key)
    }
}
