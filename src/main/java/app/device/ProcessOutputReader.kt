package app.device

import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * Reads the whole standard output of a process as UTF-8 text.
 */
internal object ProcessOutputReader : (Process) -> String {
    /**
     * Blocks until the stream ends, holding the whole output in memory.
     */
    override fun invoke(process: Process): String =
        InputStreamReader(process.inputStream, Charsets.UTF_8).readText()
}
