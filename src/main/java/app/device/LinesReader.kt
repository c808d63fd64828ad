/*
 * Passes a BufferedReader's lazily read lines to transform and returns its result.
 */
package app.device

import java.io.BufferedReader

internal class LinesReader(private val transform: (lines: Sequence<String>) -> Any?) : (BufferedReader) -> Any? {
    override fun invoke(reader: BufferedReader): Any? =
        transform(reader.lineSequence())
}
