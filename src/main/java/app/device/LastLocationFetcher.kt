package app.device

import android.location.Location
import android.location.LocationManager

internal class LastLocationFetcher(private val locationSource: FlagHolder) {

    /**
     * Reads only the network provider's cached fix and never requests a new one. Returns null when
     * nothing is cached.
     */
    suspend fun lastKnownLocation(): Location? =
        (ServiceLocator.get(locationSource.context(), LocationManager::class) as LocationManager)
            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
}
