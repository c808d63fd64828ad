package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LocationFetchLambda(
  private val scope: CoroutineScope,
  private val tracker: LocationCollector,
) {
  suspend operator fun invoke(source: LocationSource) {
    // All fields are read from the same pending location request.
    val deferred = scope.async(block = LocationRequest(tracker))
    source.addField("latitude", block = LocationLatitudeLambda(deferred))
    source.addField("longitude", block = LastLocationReader(deferred))
    source.addField("provider", block = LocationProviderLambda(deferred))
    source.addField("accuracy", block = LocationAccuracyCoroutine(deferred))
    source.addField("altitude", block = AltitudeCollector(deferred))
    source.addField("speed", block = LocationSpeedString(deferred))
  }
}
