package app.device

import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The log object a handler fills: each field is a name, the requirements under which it may be
 * collected, and a block that reads its value. A field whose requirement is not met, or whose block
 * fails without an onError fallback, is left out and noted in [failures].
 */
class LocationSource(private val checker: ConstraintChecker) {
    private val fields = LinkedHashMap<String, JsonElement>()

    /** Field name to the reason it was left out. */
    val failures = LinkedHashMap<String, String>()

    /** A finished JSON value a handler hands in instead of fields (CoroutineRunner.send). */
    var payload: Any? = null

    suspend fun <T> put(
        name: String,
        requirements: List<DescriptorBase?> = emptyList(),
        onError: (suspend (Throwable) -> T?)? = null,
        skipNull: Boolean = false,
        block: suspend () -> T?,
    ) {
        val unmet = requirements.filterNotNull().firstNotNullOfOrNull { checker.check(it) }
        if (unmet != null) {
            failures[name] = unmet.message
            return
        }
        val value = try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (onError == null) {
                failures[name] = e.toString()
                return
            }
            onError(e)
        }
        if (value != null || !skipNull) fields[name] = toJson(value)
    }

    suspend fun addField(
        name: String,
        requirement: DescriptorBase? = null,
        requirements: List<DescriptorBase> = emptyList(),
        onError: (suspend (Throwable) -> String?)? = null,
        collector: suspend () -> String?,
    ) = put(name, requirements + requirement, onError, block = collector)

    suspend fun addNumericField(
        name: String,
        requirement: DescriptorBase? = null,
        requirements: List<DescriptorBase> = emptyList(),
        onError: (suspend (Throwable) -> Number?)? = null,
        collector: suspend () -> Number?,
    ) = put(name, requirements + requirement, onError, block = collector)

    suspend fun addBooleanField(
        name: String,
        requirement: DescriptorBase? = null,
        requirements: List<DescriptorBase> = emptyList(),
        onError: (suspend (Throwable) -> Boolean?)? = null,
        collector: suspend () -> Boolean?,
    ) = put(name, requirements + requirement, onError, block = collector)

    suspend fun addValue(name: String, requirement: DescriptorBase? = null, provider: suspend () -> Any?) =
        put(name, listOf(requirement), block = provider)

    suspend fun fetch(name: String, block: suspend () -> Any?) = put(name, block = block)

    suspend fun putIfKnown(name: String, block: suspend () -> Any?) = put(name, skipNull = true, block = block)

    suspend fun uploadSample(name: String, block: suspend () -> Any?) = put(name, block = block)

    suspend fun collectString(name: String, requirement: DescriptorBase? = null, block: suspend () -> String?) =
        put(name, listOf(requirement), block = block)

    suspend fun collectBoolean(name: String, requirement: DescriptorBase? = null, block: suspend () -> Boolean?) =
        put(name, listOf(requirement), block = block)

    suspend fun collectInt(name: String, requirement: DescriptorBase? = null, block: suspend () -> Int?) =
        put(name, listOf(requirement), block = block)

    suspend fun handleSetting(name: String, requirements: DescriptorBase? = null, block: suspend () -> Any?) =
        put(name, listOf(requirements), block = block)

    suspend fun awaitFlag(identifierKey: String, logOnlyIf: DescriptorBase? = null, logCondition: suspend () -> Boolean?) =
        put(identifierKey, listOf(logOnlyIf), block = logCondition)

    suspend fun check(flagName: String, environment: DescriptorBase? = null, block: suspend () -> Any?) =
        put(flagName, listOf(environment), block = block)

    suspend fun store(flagName: String, environment: DescriptorBase? = null, block: suspend () -> Any?) =
        put(flagName, listOf(environment), block = block)

    suspend fun log(name: String, restrictToPermissions: DescriptorBase? = null, logValue: suspend () -> Any?) =
        put(name, listOf(restrictToPermissions), block = logValue)

    suspend fun logValue(keyName: String, permission: DescriptorBase? = null, scope: suspend () -> Any?) =
        put(keyName, listOf(permission), block = scope)

    suspend fun record(name: String, policy: Any? = null, block: suspend () -> Any?) = put(name, block = block)

    suspend fun recordNumber(name: String, block: suspend () -> Number?) = put(name, block = block)

    suspend fun collectState(name: String, block: suspend () -> Any?) = put(name, block = block)

    fun toJsonObject(): JsonObject = JsonObject(LinkedHashMap(fields))

    /** The log as sent: a sent payload (JSON), else this object's fields. */
    fun toJsonArray(): JsonArray = when (val sent = payload) {
        null -> JsonArray(listOf(toJsonObject()))
        is JsonArray -> sent
        else -> JsonArray(listOf(toJson(sent)))
    }

    /** What the handler's provider delivers: this log object. */
    fun result(): Any = this

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }
}

// The same log object under the names its callers use.
typealias LogStore = LocationSource
typealias LogObject = LocationSource
