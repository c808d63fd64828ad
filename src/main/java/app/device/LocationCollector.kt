package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.inmobile.MMEConstants
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class LocationCollector(
    private val appContext: Context,
    evaluator: ConstraintChecker
) : BaseHandler(CollectorTags.location(), evaluator) {

    override suspend fun collect(runner: CoroutineRunner) {

        // coroutineScope returns only after the launched job finishes.
        coroutineScope {
            launch {
                locationSourcePriority(runner)
            }
        }
    }

    // First of the preferred providers that exists and is enabled
    private fun preferredProvider(manager: LocationManager): String? =
        listOf("fused", "gps", "network").firstOrNull {
            LocationManagerCompat.hasProvider(manager, it) && manager.isProviderEnabled(it)
        }

    private fun bestProvider(manager: LocationManager): String? {
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        // With enabledOnly set to true, disabled providers are not returned. The result may be
        // null.
        return manager.getBestProvider(criteria, true)
    }

    @SuppressLint("MissingPermission")
    private fun getLocations(): Sequence<Location> {
        val locationService = get<LocationManager>(appContext, LocationManager::class)
        // This sequence is lazy, so providers are queried only as far as the caller consumes it.
        // The preferred provider comes first, then the best provider. Both can yield the same
        // name, giving a duplicate location. If no provider matches, the sequence is empty.
        return sequence {
            preferredProvider(locationService)?.let { yield(it) }
            bestProvider(locationService)?.let { yield(it) }
        }
            .filter { LocationManagerCompat.hasProvider(locationService, it) }
            .filter { locationService.isProviderEnabled(it) }
            .mapNotNull { locationService.getLastKnownLocation(it) }
    }

    /**
     * All conditions must hold: the location disclosure, the hardware feature and the service.
     * Either the fine or the coarse permission is enough.
     */
    override val environment: DescriptorBase
        get() = super
            .environment and
                DescriptorBase.disclosure(MMEConstants.DISCLOSURES.LOCATION) and
                DescriptorBase.feature("android.hardware.location") and
                DescriptorBase.service(LocationManager::class) and
                (DescriptorBase.permission("android.permission.ACCESS_FINE_LOCATION") or
                        DescriptorBase.permission("android.permission.ACCESS_COARSE_LOCATION"))
}
