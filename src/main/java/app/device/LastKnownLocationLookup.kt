/*
 * Turns a LocationManager into a function from provider name to its last cached Location, possibly
 * null.
 */
package app.device

import android.location.Location
import android.location.LocationManager

internal class LastKnownLocationLookup(
    private val locationManager: LocationManager
) : (String) -> Location? {
    override fun invoke(provider: String): Location? {
        return locationManager.getLastKnownLocation(provider)
    }
}
