/*
 * Reads all text from a BufferedReader, trims it, and stores it in the caller's Ref holder.
 */
package app.device

import java.io.BufferedReader

import kotlin.jvm.internal.Ref

internal class TrimmedTextReader(
    private val result: Ref.ObjectRef<String>
) : (BufferedReader) -> Unit {
    override fun invoke(reader: BufferedReader) {
        result.element = reader.readText().trim()
    }
}
