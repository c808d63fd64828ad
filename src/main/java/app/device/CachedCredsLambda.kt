package app.device

/** The stored identifier logged as ia_id_3. */
internal class CachedCredsLambda(private val source: DeviceSources) {
    suspend fun read(): String? = source.readValue(IdentifierKeys.thirdKey())
}
