package app.device

/** An element sorted by SortKeySelector. */
interface SortableItem {
    fun sortKey(): Comparable<*>?
}
