/*
 * Recursively turns a kotlinx JSON tree into plain Kotlin values: objects become maps and arrays
 * become lists. The map and list helpers only cast that recursive result.
 */
package app.device

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Converts [JsonElement] trees into plain values: strings, booleans, doubles, maps and lists.
 */
object JsonConverter {

    fun toPlainValue(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonPrimitive -> when {
            // A quoted "true" stays a string. Other primitives are tried as a strict boolean, then
            // parsed as a double, so 3 becomes 3.0 and any other content throws.
            element.isString -> element.content
            else -> element.content.toBooleanStrictOrNull() ?: element.content.toDouble()
        }
        is JsonObject -> element.mapValues { (_, value) -> toPlainValue(value) }
        is JsonArray -> element.map { toPlainValue(it) }
    }

    fun toPlainMap(element: JsonObject): Map<String, Any?> = toPlainValue(element) as Map<String, Any?>

    fun toPlainList(element: JsonArray): List<Any?> = toPlainValue(element) as List<Any?>
}
