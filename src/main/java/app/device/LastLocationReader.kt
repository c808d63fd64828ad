/*
 * Awaits a deferred location and returns its longitude as a string, or null when there is no
 * location.
 */
package app.device

import android.location.Location
import kotlinx.coroutines.Deferred

internal class LastLocationReader(private val locationDeferred: Deferred<Location?>) {
    suspend fun read(): String? = locationDeferred.await()?.longitude?.toString()
}
