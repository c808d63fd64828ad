/*
 * Gathers basic device properties and starts evaluations by building a DeviceInitAction with this
 * collector as its manager. Both public entry points, collect and collectDeviceInfoFor, pass
 * through collectDeviceInfo, which replaces missing arguments with defaults before running the
 * action.
 */
package app.device

import android.content.Context
import android.os.Build

class DeviceInfoCollector2(
    private val context: Context,
    internal val dataManager: DataManager,
    internal val emulatorDetection: EmulatorDetector,
    private val operatingSystemInfo: AndroidContextWrapper,
    internal val runtimeInfo: RuntimeInfo,
    internal val stateStorage: SessionStorage
) {

    /**
     * Null arguments become an empty name, a new SignalSet and an empty key list, and force
     * becomes includeExtras. A new action is built and run on every call.
     */
    internal suspend fun collectDeviceInfo(
        name: String? = null,
        signals: SignalSet? = null,
        keys: List<String>? = null,
        force: Boolean = false
    ): EvaluationOutput =
        DeviceInitAction(
            manager = this@DeviceInfoCollector2,
            includeExtras = force,
            fallbackId = name ?: "",
            options = signals ?: SignalSet(),
            extraKeys = keys ?: emptyList()
        ).run()

    /** The emulator check whose status and payload the device-info request carries. */
    internal val startupFetcher = StartupLambda(this)

    /**
     * Recomputed on every read, so the Build fields and the ABI list are queried again each time.
     */
    internal val deviceInfo: List<NameValuePair>
        get() = buildDeviceInfo()

    /**
     * Uses every default, so includeExtras is false.
     */
    suspend fun collect(): EvaluationOutput = collectDeviceInfo()

    /**
     * Always sets force to true, unlike collect.
     */
    suspend fun collectDeviceInfoFor(
        name: String?,
        signals: SignalSet,
        keys: List<String>
    ): EvaluationOutput = collectDeviceInfo(
        name = name,
        signals = signals,
        keys = keys,
        force = true
    )

    /**
     * device_type is taken from Build.ID, and architecture is only the first entry of the
     * supported ABI list.
     */
    internal fun buildDeviceInfo(): List<NameValuePair> = listOf(
        NameValuePair("api_level", Build.VERSION.SDK_INT.toString()),
        NameValuePair("manufacturer", Build.MANUFACTURER),
        NameValuePair("os_rom", operatingSystemInfo.osRom()),
        NameValuePair("model", Build.MODEL),
        NameValuePair("device_type", Build.ID),
        NameValuePair("architecture", SupportedAbisReader.getSupportedAbis()[0]),
        NameValuePair("package_name", context.packageName)
    )
}
