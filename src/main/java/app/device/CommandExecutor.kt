/*
 * Starts an external command, then launches a timeout job alongside it and hands the process
 * output to onOutput through a watcher.
 */
package app.device

import java.io.BufferedReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommandExecutor(
    private val command: Array<String>,
    private val timeoutMillis: Long,
    private val onOutput: (BufferedReader) -> Unit
) {
    suspend fun handleCommand(scope: CoroutineScope) {
        // The process is created through CommandRunner on Dispatchers.IO, away from the caller's
        // dispatcher.
        val process = withContext(Dispatchers.IO) { CommandRunner(command) }
        // The killer job runs at the same time in the given scope and is passed to ProcessWatcher
        // together with the process.
        val job = scope.launch { ProcessKiller(timeoutMillis, process) }
        // Second argument is left at its default
        ProcessReader.readOutput(process, callback = ProcessWatcher(onOutput, job, process))
    }
}
