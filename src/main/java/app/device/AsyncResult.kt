package app.device

/** The result of an awaited device lookup, read as text. */
interface AsyncResult {
    fun resultText(): String?
}
