package app.device

object ValueComparison {
    /**
     * current() is fetched again on every call, so nothing is cached.
     */
    fun matches(compareTo: ValueComparator): Boolean = current().matches(compareTo)

    fun current(): ValueComparator = ValueComparator.current()
}
