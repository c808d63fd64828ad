package app.device

import android.location.Location

/** The location that the location log reads: the collector's last known fix; null when there is none. */
internal class LocationRequest(private val collector: LocationCollector) : suspend () -> Location? {
    override suspend fun invoke(): Location? = collector.lastKnownLocation()
}
