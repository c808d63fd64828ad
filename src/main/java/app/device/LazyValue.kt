package app.device

/** A value computed once, on first read, by [initializer]. */
class LazyValue<T>(initializer: () -> T) {
    val value: T by lazy(initializer)

    fun get(): T = value
}
