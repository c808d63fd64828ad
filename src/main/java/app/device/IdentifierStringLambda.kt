package app.device

/** The stored identifier logged as ia_id_1. */
internal class IdentifierStringLambda(private val source: DeviceSources) {
    suspend fun read(): String? = source.readValue(IdentifierKeys.firstKey())
}
