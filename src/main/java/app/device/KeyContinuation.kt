/*
 * Suspends on manager.loadMalwareSigfileFor(false) and returns its result typed as Any.
 */
package app.device

private object KeyContinuation {
    suspend fun resume(manager: SecurityManager): Any =
        manager.loadMalwareSigfileFor(false)
}
