package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

/** Returns the location's speed (m/s) as a string; the text "null" if no location is available. */
internal class LocationSpeedText(private val locationDeferred: Deferred<Location?>) {
    /**
     * await suspends until the location resolves and rethrows its failure, if any.
     */
    suspend fun speedText(): String = locationDeferred.await()?.speed.toString()
}
