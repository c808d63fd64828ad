package app.device

/** A flag that may be unknown (null). */
interface BooleanSource {
    fun readFlag(): Boolean?
}
