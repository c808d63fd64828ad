package app.device

/** The stored identifier logged as the resilient id. */
internal class DeviceIdentityLambda(private val source: DeviceSources) {
    suspend fun read(): String? = source.readValue(IdentifierKeys.fifthKey())
}
