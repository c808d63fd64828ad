/*
 * Splits each line at the first separator match into a trimmed key and value, optionally keeps
 * only accepted keys, and collects the pairs into a map.
 */
package app.device

/**
 * Parses `key<separator>value` lines into a map, keeping only [acceptedKeys] when they are given.
 */
internal class KeyedLineParser(
    private val acceptedKeys: Set<String>?,
    private val separator: Regex,
) {
    operator fun invoke(lines: Sequence<String>): Map<String, String> {
        val pairs = lines
            .mapNotNull { line ->
                val parts = separator.split(line, limit = 2)
                // A line with no separator match is dropped; limit 2 leaves later separators
                // inside the value.
                if (parts.size != 2) {
                    return@mapNotNull null
                }
                val key = parts[0].trim()
                val value = parts[1].removePrefix("\"").removeSuffix("\"").trim()
                Pair(key, value)
            }
        val mapping = if (acceptedKeys != null) {
            pairs.filter { (key, _) -> key in acceptedKeys }
        } else {
            pairs
        }
        // When a key repeats, toMap keeps the value from the last line.
        return mapping.toMap()
    }
}
