/*
 * Gets one fresh device location for logging, and returns null instead of failing when no fix
 * arrives. findBestProvider picks a provider: a fixed preference list on API 34+, or an OS
 * fine-accuracy query on earlier versions. When that choice is gps, it checks the cached gps fix
 * to decide between gps and fused. requestSingleUpdateFrom then waits up to TIMEOUT_MS for one fix
 * and removes the pending request if the wait is cancelled.
 */
package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.SystemClock
import androidx.annotation.RequiresApi
import androidx.core.location.LocationCompat
import com.inmobile.MMEConstants
import java.util.Date
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class LocationFinder(
    private val appContext: Context,
    evaluator: ConstraintChecker
) : BaseHandler(
    handlerKey = LogTables.locationEvent(),
    evaluator = evaluator
) {

    companion object {
        /**
         * Cap for each single-fix wait, which both request paths pass to withTimeout. The gps
         * freshness check uses a separate, longer window of 300,000 ms.
         */
        private const val TIMEOUT_MS = 5000L
        private const val FUSED_PROVIDER = "fused"
        private const val NETWORK_PROVIDER = "network"
    }

    // ── Provider selection ──────────────────────────────────────────────────

    private fun bestProviderApi34(manager: LocationManager): String? {
        // Returns the first of fused, gps and network that the manager both lists and reports as
        // enabled, or null when none of them qualifies.
        for (providerName in listOf(FUSED_PROVIDER, LocationManager.GPS_PROVIDER, NETWORK_PROVIDER)) {
            if (manager.allProviders.contains(providerName) &&
                manager.isProviderEnabled(providerName)
            ) {
                return providerName
            }
        }
        return null
    }

    private fun bestProviderLegacy(manager: LocationManager): String? {
        val criteria = Criteria()
        criteria.setAccuracy(Criteria.ACCURACY_FINE)
        // enabledOnly is true, so a disabled provider is never returned; the result is null when
        // no enabled provider matches the criteria.
        return manager.getBestProvider(criteria, true)
    }

    @SuppressLint("MissingPermission")
    private fun findBestProvider(manager: LocationManager): String {
        var provider: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            bestProviderApi34(manager)
        } else {
            bestProviderLegacy(manager)
        }
        PluginRegistry.logVerbose("OS reports best provider for ACCURACY_FINE is \"$provider\"")
        // A null result from either selection path falls back to gps, which then goes through the
        // cached-fix check below.
        if (provider == null) {
            provider = LocationManager.GPS_PROVIDER
        }
        if (provider == LocationManager.GPS_PROVIDER) {
            PluginRegistry.logVerbose(
                "OS suggests use of provider \"gps\" but on API 29 this is unlikely to be" +
                        "available. Checking for the presence of cached results (to indicate activity)."
            )
            // Without a cached gps fix the let block is skipped and selection moves on to the
            // fused check. Age is measured on the elapsed-realtime clock, so changes to the wall
            // clock do not affect it.
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { last ->
                val elapsedMs = SystemClock.elapsedRealtime() - LocationCompat.getElapsedRealtimeMillis(last)
                PluginRegistry.logVerbose("GPS location last available ${Date(last.time)} (${elapsedMs}ms ago)")
                // Example: a fix 120,000 ms old is within the 300,000 ms window, so gps is kept. A
                // fix 400,000 ms old falls through to the fused check.
                if (elapsedMs > 300_000L) {
                    PluginRegistry.logVerbose(
                        "GPS data is over 5 minutes old so the GPS system is likely idle and " +
                                "would need to warm up. A listener registered now would almost " +
                                "certainly time out before our cap of $TIMEOUT_MS. Alternative " +
                                "providers will be considered."
                    )
                } else {
                    PluginRegistry.logVerbose(
                        "GPS is only ${elapsedMs}ms old so the system appears active and a " +
                                "timely new fix is presumed possible."
                    )
                    return provider
                }
            }
            if (manager.allProviders.contains(FUSED_PROVIDER) &&
                manager.isProviderEnabled(FUSED_PROVIDER)
            ) {
                PluginRegistry.logDebug("GPS location evidence not available, using \"fused\" provider instead")
                return FUSED_PROVIDER
            } else {
                PluginRegistry.logDebug(
                    "GPS location evidence not available, but neither is the \"fused\" " +
                            "provider. GPS polling will be attempted anyway but may time out."
                )
            }
        }
        // Reached with gps when there is no fresh cached fix and no enabled fused provider, or
        // with whatever non-gps provider the OS selection returned.
        return provider
    }

    // ── Single-fix acquisition ──────────────────────────────────────────────

    @SuppressLint("MissingPermission")
    private suspend fun requestSingleUpdate(
        manager: LocationManager,
        providerName: String
    ): Location {
        // On timeout, withTimeout cancels the suspended wait, which runs the invokeOnCancellation
        // handler, and throws TimeoutCancellationException to the caller.
        return withTimeout(TIMEOUT_MS) {
            suspendCancellableCoroutine { cont ->
                val listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        // The listener unregisters itself on the first fix, so it is not left
                        // registered once the coroutine resumes.
                        @Suppress("DEPRECATION")
                        manager.removeUpdates(this)
                        cont.resumeWith(Result.success(location))
                    }
                }

                @Suppress("DEPRECATION")
                manager.requestSingleUpdate(providerName, listener, null)

                // Covers both timeout and outer cancellation: the listener is unregistered, so no
                // update is delivered after the coroutine is gone.
                cont.invokeOnCancellation {
                    @Suppress("DEPRECATION")
                    manager.removeUpdates(listener)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.S)
    private suspend fun requestSingleUpdateApi31(
        manager: LocationManager,
        providerName: String
    ): Location {
        return withTimeout(TIMEOUT_MS) {
            suspendCancellableCoroutine { cont ->
                val signal = CancellationSignal()
                // Registered before the request starts, so a timeout or outer cancellation reaches
                // the CancellationSignal and stops getCurrentLocation.
                cont.invokeOnCancellation { signal.cancel() }
                manager.getCurrentLocation(
                    providerName,
                    signal,
                    appContext.mainExecutor
                ) { location: Location? ->
                    if (location == null) {
                        // A null delivery becomes an exception, which
                        // fetchIfLocationRequestEnabled then turns into a null result.
                        cont.resumeWithException(
                            RuntimeException(
                                "getCurrentLocation returned no Location for provider \"$providerName\""
                            )
                        )
                    } else {
                        cont.resumeWith(Result.success(location))
                    }
                }
            }
        }
    }

    private suspend fun LocationFinder.requestSingleUpdateFrom(
        manager: LocationManager,
        providerName: String
    ): Location {
        // getCurrentLocation exists only from API 31, so earlier versions use the deprecated
        // listener path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestSingleUpdateApi31(manager, providerName)
        } else {
            requestSingleUpdate(manager, providerName)
        }
    }

    /**
     * One fresh fix from the best provider; null when none arrives within the timeout or the
     * request fails, so the location fields are logged as null instead of failing the whole log.
     */
    @SuppressLint("MissingPermission")
    suspend fun fetchIfLocationRequestEnabled(): Location? {
        val manager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = findBestProvider(manager)
        return try {
            requestSingleUpdateFrom(manager, provider)
        } catch (e: Exception) {
            // TimeoutCancellationException is a CancellationException, so this check turns a
            // timeout into null. Any other cancellation, such as the caller's scope being
            // cancelled, still propagates.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            PluginRegistry.logDebug("No location from \"$provider\": $e")
            null
        }
    }

    override suspend fun collect(runner: CoroutineRunner) {
        coroutineScope {
            // coroutineScope suspends until every coroutine launched in this scope completes, so
            // collect does not return early.
            CoroutineLaunchLambda(runner, this@LocationFinder)(this)
        }
    }

    /**
     * Adds to the base requirements: the location disclosure, the location hardware feature, the
     * LocationManager service, and at least one of fine or coarse location permission.
     */
    override val requirements: DescriptorBase
        get() = super.requirements
            .and(DescriptorBase.disclosure(MMEConstants.DISCLOSURES.LOCATION))
            .and(DescriptorBase.feature(PackageManager.FEATURE_LOCATION))
            .and(DescriptorBase.service(LocationManager::class))
            .and(
                DescriptorBase.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .or(DescriptorBase.permission(Manifest.permission.ACCESS_COARSE_LOCATION))
            )
}
