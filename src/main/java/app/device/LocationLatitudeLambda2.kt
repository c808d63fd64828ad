/*
 * Suspends until the deferred location resolves, then returns its latitude as a string, or null
 * when there is no location.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

class LocationLatitudeLambda2(
    private val location: Deferred<Location?>
) {
    suspend operator fun invoke(): String? = location.await()?.let { it.latitude.toString() }
}
