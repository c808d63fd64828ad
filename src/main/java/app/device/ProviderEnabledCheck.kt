package app.device

import android.location.LocationManager

internal class ProviderEnabledCheck(
    private val locationManager: LocationManager,
) {
    /**
     * True when the LocationManager lists this provider on the device.
     */
    operator fun invoke(provider: String): Boolean =
        locationManager.allProviders.contains(provider)
}
