package app.device

// The providers and services the Koin graph resolves under other names than their classes'.

/** The battery log. */
typealias KblService = ConstraintService

/** The location log. */
internal typealias EjService = LocationCollector

/** The polled location log. */
typealias UqService = LocationFinder

typealias MrlService = WifiScanProvider

typealias KrService = DeviceService

typealias EiService = DeviceCheckService

/** The forced root logs. */
typealias EylService = RootCollector

/** The radio readings (cell tower, wifi scan) the telephony and wifi logs fetch. */
typealias KuService = RadioInfoProvider

/** RootCollector under the name DeviceCheckServiceFactory builds it by. */
typealias DeviceCheckService = RootCollector

/** The telephony log's extension that ContextHolderFactory builds from the Context. */
internal typealias LogExtender = TelephonyInfoCollector

typealias ContextComponent = AndroidContextWrapper

internal typealias DeviceStateStore = ConfigStore

typealias CheckResultStore = ValueStore

typealias ServiceWrapper = StorageWrapper

typealias Repository = SettingsRepository

/** The type SecondaryTypeBinder binds a ConfigStore definition under: its state-store name. */
internal typealias BindingMarker = DeviceStateStore
