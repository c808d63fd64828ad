/*
 * Wraps LocationManagerCompat's one-shot current-location request as a suspend call. The
 * continuation and scope go to the callback adapter that receives the provider's answer, which can
 * be a null Location.
 */
package app.device

import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class CurrentLocationFetcher(
    private val locationManager: LocationManager,
    private val provider: String
) {
    suspend fun fetch(scope: CoroutineScope): Location? =
        suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            LocationManagerCompat.getCurrentLocation(
                locationManager,
                provider,
                signal,
                LocationCallbackExecutor,
                LocationCallbackAdapter(scope, continuation)
            )
            // Hands the request's CancellationSignal to a cancellation handler, so cancelling
            // fetch's coroutine can reach the pending request.
            continuation.invokeOnCancellation(CancelSignalListener(signal))
        }
}
