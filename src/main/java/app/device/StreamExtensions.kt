package app.device

import java.io.File
import java.io.InputStream

/** True when any line of the file matches. */
fun File.countMatch(predicate: (String) -> Boolean): Boolean =
    bufferedReader().use(LinesReader { lines -> lines.any(predicate) }) as Boolean

/** Reads the whole stream as text and maps it to a number. */
fun InputStream.readToInt(transform: (String) -> Int): Int = transform(bufferedReader().use(ReadTextFunction))

/** Hands each line of the stream to the action, then closes it. */
fun InputStream.readEachLine(action: (String) -> Unit) = bufferedReader().useLines { it.forEach(action) }
