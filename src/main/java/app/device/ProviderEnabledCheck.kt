package app.device

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

internal class ProviderEnabledCheck(
    private val locationManager: LocationManager,
) {
    /**
     * True when LocationManagerCompat.hasProvider reports this provider present on the device.
     */
    operator fun invoke(provider: String): Boolean =
        LocationManagerCompat.hasProvider(locationManager, provider)
}
