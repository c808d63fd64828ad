package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

/**
 * Awaits the location and returns its latitude as text, or null when no location is available.
 */
internal class LocationLatitudeLambda(
    private val locationJob: Deferred<Location?>,
) {
    suspend operator fun invoke(): String? {
        // Suspends until the job completes; a failed or cancelled job throws here.
        val location = locationJob.await()
        // A null location gives null, not a default coordinate.
        return location?.latitude?.toString()
    }
}
