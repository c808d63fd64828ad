package app.device

import java.io.InputStreamReader

/** The output of `stat`, without the trailing line break. */
internal object StatOutputReader : (Process) -> String {
    override fun invoke(process: Process): String =
        InputStreamReader(process.inputStream, Charsets.UTF_8).readText().trim()
}
