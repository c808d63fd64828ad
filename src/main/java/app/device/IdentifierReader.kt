package app.device

/** The stored identifier logged as device_id_1. */
internal class IdentifierReader(private val source: DeviceSources) {
    suspend fun read(): String? = source.readValue(IdentifierKeys.fourthKey())
}
