package app.device

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Reader
import java.nio.charset.Charset

/** Reading a process's output and line-wise reading/writing, each closing its stream when done. */
object ProcessReader {
    fun readOutput(process: Process, charset: Charset = Charsets.UTF_8, callback: (BufferedReader) -> Unit) =
        process.inputStream.bufferedReader(charset).use(callback)

    fun read(reader: Reader, action: (String) -> Unit) = reader.forEachLine(action)

    fun read(writer: BufferedWriter, block: (BufferedWriter) -> Any?): Any? = writer.use(block)
}
