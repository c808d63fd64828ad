/*
 * Adds the location_mode and mock_location settings to the signal log, reading each through
 * SettingsReader. Both settings share one requirement set: the location disclosure combined with
 * either fine or coarse location permission.
 */
package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import app.device.Requirement.Companion.disclosure
import app.device.Requirement.Companion.permission
import com.inmobile.MMEConstants

/**
 * Extends the base signal logger with location state signals
 */
class LocationStateLogger(private val appContext: Context, private val settings: SettingsReader): BaseLogExtension<EvaluatingCollector>(EvaluatingCollector::class) {
    /**
     * The lint check for missing permissions is suppressed because both reads go through
     * handleSetting with locationPermissions as requirements.
     */
    @SuppressLint("MissingPermission")
    override suspend fun extendLogObj(handler: BaseHandler, source: LocationSource) {
        source.handleSetting("location_mode", requirements = locationPermissions) { settings.getLocationMode(appContext) }
        source.handleSetting("mock_location", requirements = locationPermissions) { settings.getMockLocationValue(appContext) }
    }

    /**
     * Built once per logger instance and shared by both settings.
     */
    private val locationPermissions =
        Conditions.combine(
            MMEConstants.DISCLOSURES.LOCATION.disclosure,
            Conditions.anyOf(
                Manifest.permission.ACCESS_FINE_LOCATION.permission,
                Manifest.permission.ACCESS_COARSE_LOCATION.permission
            )
        )
}
