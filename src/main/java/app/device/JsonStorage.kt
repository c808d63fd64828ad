/*
 * Keeps values in a KeyValueStore as JSON text: saveJson encodes with the given strategy and
 * stores the string, loadJson decodes it back, and JsonStorage forwards to both.
 */
package app.device

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

fun <T> KeyValueStore.loadJson(key: String, strategy: DeserializationStrategy<T>): T? {
    // An absent key returns null without any decoding.
    return getString(key)?.let { string ->
        Json.decodeFromString(strategy, string)
    }
}

fun <T> KeyValueStore.saveJson(key: String, t: T, strategy: SerializationStrategy<T>) {
    putString(key, Json.encodeToString(strategy, t))
}

object JsonStorage {
    fun <T> loadJson(store: KeyValueStore, key: String, strategy: DeserializationStrategy<T>): T? = store.loadJson(key, strategy)
    fun <T> saveJson(store: KeyValueStore, key: String, t: T, strategy: SerializationStrategy<T>) = store.saveJson(key, t, strategy)
}
