/*
 * Hands the request block and its jobId to CoroutineRunner.runJob and returns that result.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal suspend fun retryLambda(
    jobId: Int,
    requestBlock: suspend CoroutineScope.() -> Any?
): Any? {
    return CoroutineRunner.runJob(jobId, requestBlock)
}
