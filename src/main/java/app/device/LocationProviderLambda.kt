/*
 * Suspends until the location arrives and returns its provider, or null if there is none.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class LocationProviderLambda(private val locationDeferred: Deferred<Location?>) {
    suspend operator fun invoke(): String? {
        val location = locationDeferred.await()

        return location?.provider
    }
}
