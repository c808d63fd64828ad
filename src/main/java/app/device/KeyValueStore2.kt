package app.device

import java.util.concurrent.ConcurrentHashMap

/** In-memory values keyed by their typed handler; a null value clears the entry. */
class KeyValueStore2 {
    private val values = ConcurrentHashMap<TypedHandler<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> read(key: TypedHandler<T>): T? = values[key] as T?

    fun <T> write(key: TypedHandler<T>, value: T?) {
        if (value == null) values.remove(key) else values[key] = value
    }
}
