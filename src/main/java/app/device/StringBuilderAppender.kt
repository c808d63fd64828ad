/*
 * Appends every string of a sequence to one builder, with no separator between items.
 */
package app.device

internal class StringBuilderAppender(private val builder: StringBuilder) : (Sequence<String>) -> Unit {
    override fun invoke(lines: Sequence<String>) {
            for (item in lines) {
                builder.append(item)
            }
        }
}
