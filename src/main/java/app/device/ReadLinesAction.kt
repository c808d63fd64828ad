package app.device

import java.io.BufferedReader
import kotlin.jvm.internal.Ref

// Reads the given number of lines, each followed by a newline, into the result.
internal class ReadLinesAction(private val lineCount: Int, private val result: Ref.ObjectRef<String>) : (BufferedReader) -> Unit {
    override fun invoke(reader: BufferedReader) {
        val builder = StringBuilder()
        for (i in 0 until lineCount) {
            // readLine gives null at end of stream, and append then writes the text "null" for
            // that line.
            builder.append(reader.readLine())
            builder.append('\n')
        }
        result.element = builder.toString()
    }
}
