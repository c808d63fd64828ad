/*
 * Collects plain values and deferred results in the order they were added, then awaits them in
 * that order. Plain values are wrapped as already-completed deferreds, so both kinds mix in one
 * list.
 */
package app.device

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

open class DeferredList<T> {
    private val deferreds = mutableListOf<Deferred<T>?>()

    fun addValues(vararg requestObject: T) = apply {
        requestObject.forEach { value ->
            deferreds.add(CompletableDeferred(value))
        }
    }
    fun addValue(value: T) {
        addValues(value)
    }

    fun addDeferreds(vararg deferred: Deferred<T>) = apply {
        this.deferreds.addAll(deferred)
    }
    fun addDeferred(deferred: Deferred<T>) {
        addDeferreds(deferred)
    }

    /**
     * Awaits each entry in turn, so the call returns only after the last entry has completed.
     */
    suspend fun await(): List<T?> = deferreds.map { it?.await() }

    /**
     * Drops null results, so the returned list can be shorter than the number of items added.
     */
    suspend fun awaitNotNull(): List<T> = deferreds.mapNotNull { it?.await() }
}
