/*
 * Reads a flag and returns its text form, or null if no flag is read.
 */
package app.device

internal class BooleanStringifier(private val flagSource: BooleanSource) {
    suspend fun flagText(): String? =
        flagSource.readFlag()?.toString()
}
