/*
 * Passes edition checks and the current-edition lookup straight to LibraryEdition.
 */
package app.device

object ValueComparison {
    fun matches(compareTo: LibraryEdition): Boolean = LibraryEdition.isAvailable(compareTo)

    fun current(): LibraryEdition = LibraryEdition.current()
}
