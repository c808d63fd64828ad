/*
 * Function object that maps each SortableItem to its own sortKey, which may be null.
 */
package app.device

object SortKeySelector : (SortableItem) -> Comparable<*>? {
    override fun invoke(element: SortableItem): Comparable<*>? {
        return element.sortKey()
    }
}
