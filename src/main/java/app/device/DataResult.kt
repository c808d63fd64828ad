package app.device

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** What [DataManager.fetch] got for each key: a [ValueResult], or why there is no value. */
class DataResult(val results: Map<CheckKey<*>, AssessmentResult>) {
    /** The key's value, or null when it has none. */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: CheckKey<T>): T? = (results[key] as? ValueResult)?.value as T?

    // The same read under the names its callers use.
    fun <T> readValue(key: CheckKey<T>): T? = get(key)
    fun <T> lookup(key: CheckKey<T>): T? = get(key)
    fun <T> query(key: CheckKey<T>): T? = get(key)
    fun <T> getList(key: CheckKey<T>): T? = get(key)
    fun <T> getPair(key: CheckKey<T>): T? = get(key)
    fun <T> valueFor(key: CheckKey<T>): T? = get(key)
    fun <T> resilientValueFor(key: CheckKey<T>): T? = get(key)
    fun <T> fetchToken(key: CheckKey<T>): T? = get(key)
    fun getString(key: CheckKey<*>): String? = results[key].let { (it as? ValueResult)?.value as? String }

    /** The key's value; throws with the reason when it has none. */
    fun <T> resultFor(key: CheckKey<T>): T? = when (val result = results[key] ?: EmptyResult) {
        is ValueResult -> get(key)
        else -> throw IllegalStateException(result.toString())
    }

    /** The key's value, or what [onFailure] makes of the reason there is none. */
    @Suppress("UNCHECKED_CAST")
    fun <T> parse(key: CheckKey<T>, onFailure: (AssessmentResult) -> T): T {
        val result = results[key] ?: EmptyResult
        val value = (result as? ValueResult)?.value
        return if (value != null) value as T else onFailure(result)
    }

    /** The key's JSON text decoded with [serializer]; null when there is none. */
    fun <T> decode(key: CheckKey<*>, serializer: KSerializer<T>): T? =
        getString(key)?.let { Json.decodeFromString(serializer, it) }
}

/** The identifiers and displays fetched for the device-info log. */
typealias DeviceSources = DataResult
