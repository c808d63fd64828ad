/*
 * Defers building an InfoSource from the held SecurityManager to a suspending call.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class SuspendWorker(private val worker: SecurityManager) {
    suspend fun CoroutineScope.runBody(): InfoSource = SecurityManager.buildInfoSource(worker)
}
