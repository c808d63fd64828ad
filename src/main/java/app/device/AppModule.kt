/*
 * Defines the Koin module that wires the device services: the shared logger, device, default and
 * core modules are merged in, and each service is declared as one shared instance.
 */
package app.device

import android.os.Build
import java.lang.SecurityManager as JavaSecurityManager // so SecurityManager below is the SDK's
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

// Pulls in the shared modules, then registers every device service as a root-scope singleton.
val AppModule = module {
    // The core module is built for the running SDK level.
    includes(
        KoinModules.getLoggerModule(),
        KoinModules.getDeviceModule(),
        KoinModules.getDefaultModule(),
        KoinModules.getCoreModule(Build.VERSION.SDK_INT)
    )

    // singleOf resolves every constructor parameter through Koin, so each dependency must be
    // declared here or in an included module.
    singleOf(::DeviceIdProvider)
    singleOf(::SecurityManager)
    singleOf(::DeviceStateStore)
    singleOf(::ConstraintChecker)
    singleOf(::RequestFactory)
    singleOf(::DataManager)
    singleOf(::EmulatorDetector)
    singleOf(::DeviceTokenService)
    singleOf(::CellLocationService)
    singleOf(::LogConfigManager)
    singleOf(::ModelVersionManager)
    singleOf(::MalwareScanner)
    singleOf(::DeviceInfoCollector2)
    singleOf(::ConfigMigrator)
    singleOf(::ConfigFactory)
    singleOf(::ApiClient)
    singleOf(::SecurePayloadHandler)
    singleOf(::LogUploader)
    singleOf(::AndroidContextWrapper)
    singleOf(::SettingsRepository)
    singleOf(::CheckResultStore)
    singleOf(::RootChecker)
    singleOf(::SessionStorage)
    singleOf(::DisclosureService)
}
