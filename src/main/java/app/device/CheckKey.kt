package app.device

import kotlin.reflect.KType

/**
 * A typed key under which a [ProbeProvider] delivers a value to [DataManager]. Keys are equal when
 * name and type are, so a storage key rebuilt on each call still finds its provider.
 */
data class CheckKey<T>(val name: String, val type: KType) {
    fun keyName(): String = name

    override fun toString(): String = name
}
