package app.device

import kotlinx.coroutines.Deferred

/** The kernel boot id, once read. */
internal class BootIdLambda(private val bootId: Deferred<String>) {
    suspend fun read(): String = bootId.await()
}
