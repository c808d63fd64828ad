/*
 * Records a mock-location check and four coordinate values through locationSource, each under its
 * flag name and flagHolder's environment. Two async fetches start first in the caller's scope. The
 * WiFi latitude and longitude readers share the lastLocation Deferred, and the two GPS readers
 * share gpsLatitude, so each fetch runs once and is shared by two readers.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LocationSnapshotTask(
    private val locationSource: LocationSource, private val flagHolder: FlagHolder,
) {

    suspend fun runSnapshot(scope: CoroutineScope) {
        // Both fetches start before any check, so they run alongside the mock-location check.
        val lastLocation = scope .async { LastLocationFetcher(flagHolder).run() }
        val gpsLatitude = scope .async { GpsLatitudeTask(flagHolder).run() }

        locationSource
            .check(
                flagName = "mock_location",
                environment = flagHolder.environmentOf()
            ) {
                // The mock-location result is passed to check, while the coordinate values below
                // go through store.
                LocationFlagRunner(flagHolder).doCheck()
            }
        locationSource
            .store(
                flagName = "location_wifi_latitude",
                environment = flagHolder.environmentOf()
            ) {
                // Receives the Deferred rather than a resolved value, leaving the reader to obtain
                // the fetched location.
                LocationLatitudeLambda2(
                    lastLocation = lastLocation
                ).check()
            }
        locationSource
            .store(
                flagName = "location_wifi_longitude",
                environment = flagHolder.environmentOf()
            ) {
                LongitudeLambda(
                    lastLocation = lastLocation
                ).check()
            }

        locationSource
            .store(
                flagName = "location_gps_latitude",
                environment = flagHolder.environmentOf()
            ) {
                // Both GPS readers receive the same gpsLatitude Deferred started above.
                GpsLatitudeReader(gpsLatitude = gpsLatitude).check()
            }
        locationSource
            .store(
                flagName = "location_gps_longitude",
                environment = flagHolder.environmentOf()
            ) {
                GpsLongitudeReader(gpsLatitude = gpsLatitude).check()
            }
    }
}
