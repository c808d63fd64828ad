package app.device

import kotlinx.coroutines.Deferred

/**
 * Records device signals into the log store, then lets every registered log provider extend it.
 */
class DeviceSignalsCollector(
    private val appContext: app.device.DeviceInfoCollector,
    private val deviceSource: app.device.DeviceSources,
    private val bootId: Deferred<String>,
    private val platformInfo: Deferred<app.device.PlatformInfo>,
) {

    /**
     * Fixed keys are recorded first, and registered providers extend the same store only after
     * them, in the order the registry returns them.
     */
    suspend operator fun invoke(logStore: app.device.LogStore) {
        // The three counts and sizes go through recordNumber, while every other key uses record.
        logStore.recordNumber("num_cameras") { app.device.CameraCountLambda(appContext).read() }
        logStore.recordNumber("screen_size_width") { app.device.ScreenWidthLambda(deviceSource)() }
        logStore.recordNumber("screen_size_height") { app.device.ScreenHeightLambda(deviceSource) }
        logStore.record("boot_id") { app.device.BootIdLambda(bootId).read() }
        // The three platform-time records below share this one policy from code 23, and the other
        // keys keep the default.
        val idPolicyId = app.device.IdPolicy.fromCode(23)
        logStore.record("userspace_created", policy = idPolicyId) { app.device.UserspaceCreatedLambda(platformInfo).read() }
        logStore.record("userspace_updated", policy = idPolicyId) { app.device.FixedResult(platformInfo).read() }
        logStore.record("factory_reset_time", policy = idPolicyId) { app.device.AwaitPlatformInfo(platformInfo).read() }
        logStore.record("ia_id_1") { app.device.IdentifierStringLambda(deviceSource).read() }
        logStore.record("ia_id_2") { app.device.IdentifierLambda(deviceSource).read() }
        logStore.record("ia_id_3") { app.device.CachedCredsLambda(deviceSource).read() }
        logStore.record("device_id_1") {
            app.device.IdentifierReader(deviceSource).read()
        }
        logStore.record("resilient") { app.device.DeviceIdentityLambda(deviceSource).read() }
        // Each provider receives the same appContext and this logStore, so its additions land
        // beside the fixed keys.
        app.device.ExtensionRegistry.instance.findExtensionsForLogProvider<app.device.LogProvider>(
            appContext
        )
            .forEach { logProvider -> logProvider.extendLogObj(appContext, logStore) }
    }
}
