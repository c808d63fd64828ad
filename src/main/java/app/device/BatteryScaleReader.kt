package app.device

import android.os.Bundle

/**
 * A failed Result rethrows on invoke; a bundle without "scale" gives "0".
 */
internal class BatteryScaleReader(
    private val result: Result<Bundle?>,
) {
    // Yields "null" when no bundle is present
    suspend operator fun invoke(): String = result.getOrThrow()?.getInt("scale", 0).toString()
}
