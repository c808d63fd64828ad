package app.device

import kotlinx.coroutines.delay

/** Destroys the process once the timeout has passed, unless the waiting job is cancelled first. */
suspend fun ProcessKiller(timeoutMillis: Long, process: Process) {
    delay(timeoutMillis)
    process.destroy()
}
