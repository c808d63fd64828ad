package app.device

import java.io.BufferedWriter
import java.io.OutputStreamWriter

/** Wraps the writer in a [BufferedWriter] and passes it to [ProcessReader.read] together with the given function. */
internal class BufferedWriterLambda(
    private val transform: (Any?) -> Any?,
) : Function1<OutputStreamWriter, Any?> {
    /**
     * Buffers 8192 chars; this method neither flushes nor closes the writer.
     */
    override fun invoke(writer: OutputStreamWriter): Any? =
        ProcessReader.read(BufferedWriter(writer, 8192), WriterCallback(transform))
}
