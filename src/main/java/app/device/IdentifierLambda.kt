package app.device

/** The stored identifier logged as ia_id_2. */
internal class IdentifierLambda(private val source: DeviceSources) {
    suspend fun read(): String? = source.readValue(IdentifierKeys.secondKey())
}
