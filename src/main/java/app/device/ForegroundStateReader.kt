/*
 * Reads the lens-facing characteristic from the held value and turns it into a text label; a
 * failed Result is rethrown by getOrThrow before any lookup.
 */
package app.device

import android.hardware.camera2.CameraCharacteristics

internal class ForegroundStateReader(private val processInfo: Result<Any?>) {
    suspend fun read(): String {
        val mappedProcessInfo = CameraCharacteristicsCast.asCameraCharacteristics(processInfo.getOrThrow())
        val rawValue = CameraCharacteristicsReader.getCharacteristic(
            mappedProcessInfo,
            CameraCharacteristics.LENS_FACING
        ) as Int?
        val isForeground = when (rawValue) {
            0 -> "Front"
            1 -> "Back"
            else -> "Unspecified"
        }
        return isForeground
    }
}
