/*
 * Holds the SDK's fixed set of enabled log types and resolves its probe providers, log extensions
 * and device module from Koin. Callers reach it through the ConfigFlags alias, and the short-named
 * methods only delegate to the longer ones, so both names give the same results. The resolving
 * methods need a Koin instance in which each listed type is defined, since Koin's get throws when
 * a definition is missing.
 */
package app.device

import com.inmobile.MMEConstants
import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.dsl.module

object KoinModules2 {
    /**
     * Built once when the object initialises and holding 19 log types; getEnabledLogs returns this
     * same read-only set on every call.
     */
    private val enabledLogs: Set<MMEConstants.Logs> = setOf(
        MMEConstants.Logs.ACCELEROMETER,
        MMEConstants.Logs.AUGMENTED_DEVICE_INFO,
        MMEConstants.Logs.BATTERY_INFO,
        MMEConstants.Logs.BLUETOOTH_INFO,
        MMEConstants.Logs.CAMERA_INFO,
        MMEConstants.Logs.DEVICE_INFO,
        MMEConstants.Logs.GRANTED_PERMISSIONS,
        MMEConstants.Logs.MALWARE_INFO,
        MMEConstants.Logs.NETWORK_DATA_USAGE,
        MMEConstants.Logs.POLLING_GPS_LOCATION,
        MMEConstants.Logs.POWER_MANAGER,
        MMEConstants.Logs.ROOT_DEEP_INFO,
        MMEConstants.Logs.ROOT_INFO,
        MMEConstants.Logs.SPOOF_HISTORY,
        MMEConstants.Logs.SCREEN_INFO,
        MMEConstants.Logs.SENSOR_INFO,
        MMEConstants.Logs.SYSTEM_SETTINGS,
        MMEConstants.Logs.TELEPHONY_INFO,
        MMEConstants.Logs.USB_DEVICE,
    )

    fun getEnabledLogs(): Set<MMEConstants.Logs> = enabledLogs

    /**
     * Resolves every probe provider registered in the Koin root scope.
     */
    fun getRootServices(koin: Koin): List<ProbeProvider> {
        // Each get resolves one definition from the root scope and is cast to ProbeProvider, so an
        // object that does not implement it throws ClassCastException. The list keeps the order
        // written below and holds 26 entries.
        val rootScope = koin
        return listOf(
            rootScope.get<MotionProvider>() as ProbeProvider,
            rootScope.get<AppIdentityProvider>() as ProbeProvider,
            rootScope.get<EvaluatingCollector>() as ProbeProvider,
            rootScope.get<KblService>() as ProbeProvider,
            rootScope.get<EjService>() as ProbeProvider,
            rootScope.get<ContinuationOwner>() as ProbeProvider,
            rootScope.get<UqService>() as ProbeProvider,
            rootScope.get<AppContextHolder>() as ProbeProvider,
            rootScope.get<MrlService>() as ProbeProvider,
            rootScope.get<FridaDetector>() as ProbeProvider,
            rootScope.get<PermissionCollector>() as ProbeProvider,
            rootScope.get<MalwareLogProvider>() as ProbeProvider,
            rootScope.get<DeviceDataSync>() as ProbeProvider,
            rootScope.get<ContextLogger>() as ProbeProvider,
            rootScope.get<KrService>() as ProbeProvider,
            rootScope.get<RootDetectionCheck>() as ProbeProvider,
            rootScope.get<EiService>() as ProbeProvider,
            rootScope.get<RootDetectionCollector>() as ProbeProvider,
            rootScope.get<EylService>() as ProbeProvider,
            rootScope.get<ContextHolder>() as ProbeProvider,
            rootScope.get<MotionSensorProvider>() as ProbeProvider,
            rootScope.get<DataEvaluator>() as ProbeProvider,
            rootScope.get<DeviceInfoCollector>() as ProbeProvider,
            rootScope.get<SettingsRunner>() as ProbeProvider,
            rootScope.get<HmlService>() as ProbeProvider,
            rootScope.get<KuService>() as ProbeProvider,
        )
    }

    /**
     * Builds a new Module on each call, with DeviceModuleDefinitions as the block that declares
     * its definitions.
     */
    fun getModule(): Module = module(moduleDeclaration = DeviceModuleDefinitions)

    // The names InMobileCore, KoinModules and LogConfigManager call these by (as ConfigFlags).
    fun providers(koin: Koin): List<ProbeProvider> = getRootServices(koin)

    /**
     * Delegates to getEnabledLogs, so both return the same set instance.
     */
    fun allowedLogs(): Set<MMEConstants.Logs> = getEnabledLogs()

    /**
     * Delegates to getModule, so each call also builds a fresh Module.
     */
    fun getModules(): Module = getModule()

    /** The log extensions registered in the root scope, which add fields to their providers' logs. */
    fun logExtensions(koin: Koin): List<BaseLogExtension<*>> {
        // No cast is needed here because each resolved type must already fit the list's
        // BaseLogExtension element type at compile time. Resolution follows the same
        // missing-definition rule as getRootServices.
        val rootScope = koin
        return listOf(
            rootScope.get<CallCapabilityLogger>(),
            rootScope.get<CellLocationLogger>(),
            rootScope.get<LocationStateLogger>(),
            rootScope.get<LogExtender>(),
            rootScope.get<CellTowerLogExtender>(),
        )
    }

}

/** The SDK's feature and module configuration, under the name its callers use. */
typealias ConfigFlags = KoinModules2
