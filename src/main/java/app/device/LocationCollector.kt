package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import com.inmobile.MMEConstants
import kotlinx.coroutines.CoroutineScope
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

    /** The location log, read from the device's last known location. */
    private suspend fun CoroutineScope.locationSourcePriority(runner: CoroutineRunner) =
        runner.execute(LocationFetchLambda(this, this@LocationCollector)::invoke)

    /** The newest cached fix of the first provider that has one; null when none has. */
    fun lastKnownLocation(): Location? = getLocations().firstOrNull()

    // First of the preferred providers that exists and is enabled
    private fun preferredProvider(manager: LocationManager): String? =
        listOf("fused", "gps", "network").firstOrNull {
            manager.allProviders.contains(it) && manager.isProviderEnabled(it)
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
        val locationService = ServiceLocator.get(appContext, LocationManager::class)
        // This sequence is lazy, so providers are queried only as far as the caller consumes it.
        // The OS-reported best provider comes first, then the preferred fallbacks, then any others
        // (LocationProviderSequence), so a provider without a cached fix doesn't hide one that has.
        return sequence {
            with(LocationProviderSequence(this@LocationCollector, locationService)) { invoke() }
        }
            .filter { locationService.allProviders.contains(it) }
            .filter { locationService.isProviderEnabled(it) }
            .mapNotNull { locationService.getLastKnownLocation(it) }
    }

    /**
     * All conditions must hold: the location disclosure, the hardware feature and the service.
     * Either the fine or the coarse permission is enough.
     */
    override val requirements: DescriptorBase
        get() = super
            .requirements and
                DescriptorBase.disclosure(MMEConstants.DISCLOSURES.LOCATION) and
                DescriptorBase.feature("android.hardware.location") and
                DescriptorBase.service(LocationManager::class) and
                (DescriptorBase.permission("android.permission.ACCESS_FINE_LOCATION") or
                        DescriptorBase.permission("android.permission.ACCESS_COARSE_LOCATION"))

    companion object {
        fun findEnabledProviderOf(collector: LocationCollector, manager: LocationManager): String? =
            collector.preferredProvider(manager)

        fun bestProviderOf(collector: LocationCollector, manager: LocationManager): String? =
            collector.bestProvider(manager)
    }
}
