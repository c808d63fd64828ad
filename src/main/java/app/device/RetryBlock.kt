/*
 * Binds a retry count to a suspending block; run passes both to runWithRetries.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class RetryBlock(
    private val retries: Int,
    private val block: Function2<CoroutineScope, Continuation<Any?>, Any?>,
) {
    suspend fun run(): Any? = runWithRetries(retries, block)
}
