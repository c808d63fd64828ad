/*
 * Wraps one configured kotlinx Json instance, so each caller supplies the serializer explicitly
 * for string, byte-array or JsonElement conversion. The byte-array paths always go through JSON
 * text, so they share the string settings.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class JsonCodec(
    private val kotlinxJson: Json,
) {
    fun <T> encodeToString(value: T, serializer: SerializationStrategy<T>): String =
        kotlinxJson.encodeToString(serializer, value)

    fun <T> decodeFromString(json: String, serializer: DeserializationStrategy<T>): T =
        kotlinxJson.decodeFromString(serializer, json)

    /**
     * The bytes are the UTF-8 form of the JSON text, matching what decodeFromByteArray expects.
     */
    fun <T> encodeToByteArray(value: T, serializer: SerializationStrategy<T>): ByteArray =
        kotlinxJson.encodeToString(serializer, value).encodeToByteArray()

    fun <T> decodeFromJsonElement(json: JsonElement, serializer: DeserializationStrategy<T>): T =
        kotlinxJson.decodeFromJsonElement(serializer, json)

    /**
     * Bytes are read as UTF-8 first; invalid sequences become replacement characters instead of
     * failing here.
     */
    fun <T> decodeFromByteArray(json: ByteArray, serializer: DeserializationStrategy<T>): T =
        kotlinxJson.decodeFromString(serializer, json.decodeToString())
}
