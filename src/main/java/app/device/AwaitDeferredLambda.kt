/*
 * Suspends until the deferred completes, then returns resultText() of its value, or null if that
 * value is null.
 */
package app.device

import kotlinx.coroutines.Deferred

private suspend fun Deferred<AsyncResult?>.awaitDeferred(): String? = await()?.resultText()
