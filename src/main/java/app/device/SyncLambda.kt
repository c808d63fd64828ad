/*
 * Produces an InfoSource by asking the injected SecurityManager for its static report.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

class SyncLambda(private val worker: SecurityManager) {
    suspend operator fun invoke(scope: CoroutineScope) : InfoSource = worker.buildReportStatic()
}
