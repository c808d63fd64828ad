/*
 * Function object that reads all remaining text from a BufferedReader into one String.
 */
package app.device

import java.io.BufferedReader

internal object ReadTextFunction : (BufferedReader) -> String {
    override fun invoke(reader: BufferedReader): String = reader.readText()
}
