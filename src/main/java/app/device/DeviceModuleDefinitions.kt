package app.device

import com.inmobile.MMENetworking
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.core.module.Module

/**
 * The SDK's module: every service the code builds, through its definition classes, with the
 * bindings they need (stores, crypto, scope, network). AppModule adds the constructor-built ones.
 */
val DeviceModuleDefinitions: Module.() -> Unit = {
    includes(AppModule)
    SerializationModule(this)
    ModuleDefinitions(this)

    // Storage: the clear, grey and black colour boxes and the stores over them.
    single { DeviceStorage(get()) }
    single { GreyBoxStore(get()) }
    single(definition = BlackBoxStoreDefinition)
    single { StorageWrapper(get()) }
    single(definition = PrefsDefinition)
    single(definition = EncryptedPrefsDefinitionFactory())

    // Crypto, the SDK's coroutine scope, the network.
    single { CryptoProvider(get()) }
    single(definition = ScopeCoroutineFactory)
    single { ClientBuilderConfig.configureBuilder(OkHttpClient.Builder()).build() }
    single<MMENetworking> { MultipartPayloadSender(get()) }
    single(definition = SingleFactoryLambda())

    // State and configuration.
    single { CellLocationDependency(get(), get()) }
    single(definition = ConfigStoreFactory())
    single(definition = SingleDefinitionLambda())
    single<ModelVersionManager> { DependencyFactoryLambda()(this, it) }
    single(definition = DeviceIdProviderFactory())

    // Checks, collectors and log extensions.
    single(definition = CheckerFactory())
    single(definition = ServiceDefinitionFactory())
    single(definition = DeviceCheckServiceFactory())
    single(definition = SingleComponentFactory())
    single<FridaDetector> { ServiceFactoryLambda()(this, it) }
    single<WifiScanProvider> { ServiceSingletonLambda()(this, it) }
    single(definition = SingleFactory())
    single(definition = AppIdentityProviderFactory())
    single(definition = ManagerDefinition())
    single(definition = CallCapabilityLoggerFactory())
    single(definition = ContextHolderFactory())
    single(definition = ConstraintServiceFactory())
    single<LocationStateLogger> { ContextServiceDefinition()(this, it) }
    single<DataManager> { DataManagerFactory(this, it) as DataManager }
    single<SettingsRunner> { ServiceFactory()(this, it) as SettingsRunner }
    single<EvaluatingCollector> { EvaluatingCollectorFactory()(this, it) as EvaluatingCollector }
    single<AndroidContextWrapper> { ContextDefinition()(this, it) as AndroidContextWrapper }
    single { ContextDefinition2(this, it) }
    single(definition = continuationOwnerDefinition)
    single(definition = securityCollectorDefinition)

    // The constraint checker's config and store, the app verifier, the SDK version and build protection (none) the device info reports.
    single { ConstraintConfig() }
    single { ConstraintStore() }
    single { SecurityService(get()) }
    single { RuntimeInfo(com.inmobile.MMEConstants.MME_SDK_VERSION, protectionStatus = "none") }

    // The log handlers no definition class builds.
    single { LocationCollector(get(), get()) }
    single { LocationFinder(get(), get()) }
    single { AppContextHolder(get(), get()) }
    single { PermissionCollector(get(), get()) }
    single { DeviceDataSync(get(), get()) }
    single { ContextLogger(get(), get()) }
    single { RootDetectionCheck(get(), get()) }
    single { RootDetectionCollector(get(), get()) }
    single { ContextHolder(get(), get()) }
    single { DataEvaluator(get(), get()) }
    single { DeviceInfoCollector(get(), get(), get()) }
    single { HmlService(get(), get()) }
    single { MotionSensorProvider(get()) }
    single { MalwareLogProvider() }
    single { RadioInfoProvider(get()) }
    single { CellTowerLogExtender(get()) }
}
