package app.device

/**
 * Editions of the SDK library. Features such as biometrics exist only in the Full edition; the
 * edition is fixed when the library is built, and this build is the Standard one.
 */
enum class LibraryEdition(private val label: String) {
    Standard("standard"),
    Full("full");

    override fun toString(): String = label

    companion object {
        private val BUILT = Standard

        fun current(): LibraryEdition = BUILT

        fun isAvailable(edition: LibraryEdition): Boolean = current() == edition
    }
}
