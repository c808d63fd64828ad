package app.device

import java.io.BufferedWriter

/** Passes the buffered writer to the given function and returns its result. */
class WriterCallback(private val transform: (Any?) -> Any?) : (BufferedWriter) -> Any? {
    override fun invoke(writer: BufferedWriter): Any? = transform(writer)
}
