package app.device

import android.location.LocationManager
import android.os.Build
import kotlin.sequences.SequenceScope

// Yields location provider names: the OS-reported best one first, then the preferred fallbacks, then any others.
internal class LocationProviderSequence(
    private val locationCollector: LocationCollector,
    private val locationManager: LocationManager,
) {
    suspend operator fun SequenceScope<String>.invoke() {
        val bestProviderByCriteria = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            LocationCollector.findEnabledProviderOf(locationCollector, locationManager)
        } else {
            LocationCollector.bestProviderOf(locationCollector, locationManager)
        }
        val first = bestProviderByCriteria?.also {
            PluginRegistry.log("OS reports best provider for ACCURACY_FINE is \"$it\"")
        } ?: LocationManager.FUSED_PROVIDER
        yield(first)
        PluginRegistry.log("Trying fallbacks in order of preference")
        val preferredFallbacks = setOf(LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        // Removing first keeps it from being yielded twice; setOf keeps insertion order, so fused,
        // GPS, network.
        yieldAll(preferredFallbacks - first)
        PluginRegistry.log("Trying any remaining fallbacks")
        // Excludes everything already yielded, so each provider name appears once.
        yieldAll(locationManager.allProviders - preferredFallbacks - first)
    }
}
