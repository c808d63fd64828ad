/*
 * Waits for the deferred location and returns its accuracy as text, or null when no location
 * arrives.
 */
package app.device

import android.location.Location

import kotlinx.coroutines.Deferred

class LocationAccuracyCoroutine(private val locationDeferred: Deferred<Location?>) {
    suspend operator fun invoke(): String? {
        val location = locationDeferred.await()
        val accuracy = location?.accuracy?.toString()
        return accuracy
    }
}
