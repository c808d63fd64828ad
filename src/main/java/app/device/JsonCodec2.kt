/*
 * Wraps a kotlinx.serialization Json instance so callers encode and decode with its configuration,
 * supplying an explicit serializer on each call.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

class JsonCodec2(private val json: Json) {

    fun <T> encode(value: T, serializationStrategy: SerializationStrategy<T>): String {
        return json.encodeToString(
            serializer = serializationStrategy,
            value = value
        )
    }

    fun <T> decode(jsonString: String, deserializationStrategy: DeserializationStrategy<T>): T {
        // Malformed or mismatched input throws rather than returning null.
        return json.decodeFromString(deserializationStrategy, jsonString)
    }
}
