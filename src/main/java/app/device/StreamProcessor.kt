package app.device

/** Runs a reader over a started process's output, then waits for the process to end. */
object StreamProcessor {
    fun readOutput(process: Process, reader: (Process) -> String): String =
        try {
            reader(process)
        } finally {
            process.waitFor()
        }
}
