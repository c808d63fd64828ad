/*
 * Awaits a location and returns its longitude as text, e.g. "-122.08". A null location yields the
 * string "null".
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class LongitudeFetcher(
    private val locationDeferred: Deferred<Location?>,
) : suspend () -> String {

    override suspend fun invoke(): String {
        val location = locationDeferred.await()
        return location?.longitude.toString()
    }
}
