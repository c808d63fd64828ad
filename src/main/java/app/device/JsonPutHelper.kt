package app.device

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.add
import kotlinx.serialization.json.putJsonArray

/** Puts a string list into a JSON object as an array. */
object JsonPutHelper {
    fun putList(json: JsonObjectBuilder, key: String, values: List<String>) = json.putJsonArray(key) { values.forEach { add(it) } }
}
