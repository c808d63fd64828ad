/*
 * Waits for the deferred location and returns its altitude as text, or "null" without a location.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class AltitudeReader(
    private val location: Deferred<Location?>
) {

    suspend fun read(): String {
        return location.await()?.altitude.toString()
    }

}
