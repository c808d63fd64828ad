/*
 * Starts one location lookup in the given scope and registers six named fields with the source.
 * Each field reads its value from the shared Deferred, so the lookup runs at most once however
 * many fields are read. A null result gives null for every field.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LocationFetchCoroutine(
    private val scope: CoroutineScope,
    private val locationRequest: LocationFinder,
) {
    suspend operator fun invoke(source: LocationSource) {
        // async begins the lookup at once, before any field is registered.
        val deferred = scope.async {
	    with(locationRequest) {
                return@async fetchIfLocationRequestEnabled()
            } 
        }
        
        source.fetch("latitude") {
            deferred.await()?.latitude
        }
        
        source.fetch("longitude") {
            deferred.await()?.longitude
        }
        
        source.fetch("provider") {
            deferred.await()?.provider
        }
        
        source.fetch("accuracy") {
            deferred.await()?.accuracy
        }
        
        source.fetch("altitude") {
            deferred.await()?.altitude
        }
            
        source.fetch("speed") {
            deferred.await()?.speed
        }
    }
}
