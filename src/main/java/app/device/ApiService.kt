package app.device

import android.content.SharedPreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The SDK's preference storage: its main SharedPreferences file and one file per colour box
 * ([prefsCache], indexed by PrefsName ordinal). Values are strings; objects are stored as JSON.
 */
class ApiService(
    val crypto: CryptoProvider,
    private val prefs: SharedPreferences,
    private val prefsCache: List<SharedPreferences>,
) {
    private val json = Json { ignoreUnknownKeys = true }

    private fun box(name: PrefsName): SharedPreferences = prefsCache[name.ordinal]

    fun get(name: PrefsName, key: String): String? = box(name).getString(key, null)

    fun getOrPut(name: PrefsName, key: String, default: () -> String): String =
        get(name, key) ?: default().also { box(name).edit().putString(key, it).apply() }

    /** A model slot of the black box, where keyed SDK entries such as ML models are kept. */
    fun read(key: String): String? = get(PrefsName.COLORBOX_BLACK, key)

    fun removeFrom(name: PrefsName, key: String) = box(name).edit().remove(key).apply()

    fun <T> getSerializable(name: PrefsName, key: String, serializer: KSerializer<T>): T? =
        get(name, key)?.let { json.decodeFromString(serializer, it) }

    fun <T> putSerializable(name: PrefsName, key: String, value: T, serializer: KSerializer<T>) =
        box(name).edit().putString(key, json.encodeToString(serializer, value)).apply()

    fun <T> saveTo(name: PrefsName, key: String, value: T, serializer: KSerializer<T>) = putSerializable(name, key, value, serializer)

    /** Reads a JSON value from the main file. */
    fun <T> load(key: String, serializer: KSerializer<T>): T? =
        prefs.getString(key, null)?.let { json.decodeFromString(serializer, it) }

    /** Writes a JSON value to the main file. */
    fun <T> save(key: String, value: T, serializer: KSerializer<T>) =
        prefs.edit().putString(key, json.encodeToString(serializer, value)).apply()
}
