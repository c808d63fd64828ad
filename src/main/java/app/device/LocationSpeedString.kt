package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

/**
 * Both safe calls keep a missing location as null, not the text "null".
 */
internal class LocationSpeedString(private val locationDeferred: Deferred<Location?>) {
    /** Returns the location's speed (m/s) as a string; null if no location is available. */
    suspend fun speedText(): String? = locationDeferred.await()?.speed?.toString()
}
