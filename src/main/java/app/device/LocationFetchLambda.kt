/*
 * Launches one asynchronous location request in the given scope and registers six named fields on
 * a source. Each field's collector wraps that same deferred result. The request is started when
 * invoke runs, not when a field is first read.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LocationFetchLambda(
  private val scope: CoroutineScope,
  private val tracker: LocationCollector,
) {
  suspend operator fun invoke(source: LocationSource) {
    // All fields are read from the same pending location request.
    val deferred = scope.async { LocationRequest(tracker)() }
    // Each collector gets its own wrapper object around the shared deferred, so no field triggers
    // a second request.
    source.addField("latitude", collector = LocationLatitudeLambda(deferred)::invoke)
    source.addField("longitude", collector = LastLocationReader(deferred)::read)
    source.addField("provider", collector = LocationProviderLambda(deferred)::invoke)
    source.addField("accuracy", collector = LocationAccuracyCoroutine(deferred)::invoke)
    source.addField("altitude", collector = AltitudeReader(deferred)::read)
    source.addField("speed", collector = LocationSpeedString(deferred)::speedText)
  }
}
