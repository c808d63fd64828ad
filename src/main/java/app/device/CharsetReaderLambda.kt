/*
 * Function object that wraps a non-null input stream in a reader for the given charset and returns
 * the result of ProcessReader.read, which receives onLine as its callback.
 */
package app.device

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

internal class CharsetReaderLambda(
    private val charset: Charset,
    private val onLine: (String?) -> Unit
) : (InputStream?) -> Any? {

    override operator fun invoke(stream: InputStream?): Any? {
        val reader = InputStreamReader(stream!!, charset)
        val result = ProcessReader.read(reader) { line ->
            onLine(line)
        }
        return result
    }
}
