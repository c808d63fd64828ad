package app.device

internal class ForegroundStateReader(private val processInfo: Result<Any?>) {
    suspend fun read(): String {
        // A failed processInfo result rethrows its exception here.
        val mappedProcessInfo = ProcessStateMapper.map(processInfo.getOrThrow())
        val rawValue = CameraCharacteristicsReader.getCharacteristic(
            mappedProcessInfo,
            ForegroundKeys.key()
        ) as Int?
        val isForeground = when (rawValue) {
            0 -> "Front"
            1 -> "Back"
            else -> "Unspecified"
        }
        return isForeground
    }
}
