package app.device

import java.io.BufferedReader
import kotlinx.coroutines.Job

/** Hands the process output to the caller, then stops the timeout job and ends the process. */
class ProcessWatcher(
    private val onOutput: (BufferedReader) -> Unit,
    private val timeoutJob: Job,
    private val process: Process
) : (BufferedReader) -> Unit {
    override fun invoke(reader: BufferedReader) {
        try {
            onOutput(reader)
        } finally {
            timeoutJob.cancel()
            process.destroy()
        }
    }
}
