package app.device

import android.content.Context

/**
 * The spoof-history handler: the settings and properties that show a device set up to fake its use
 * (developer options, ADB, automatic time, animation scale, warranty bit...), and its storage.
 */
class EvaluatingCollector(
    private val appContext: Context,
    evaluator: ConstraintChecker,
    val osInfoService: AndroidContextWrapper,
    val settingsReader: SettingsReader,
) : BaseHandler(LogTables.spoofHistory(), evaluator) {

    val settings: SettingsReader
        get() = settingsReader

    fun getAppContext(): Context = appContext

    /** An Android system property, or null when it is unset or can't be read. */
    fun getProperty(name: String): String? = runCatching {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as? String
    }.getOrNull()?.takeIf { it.isNotEmpty() }

    override suspend fun collect(runner: CoroutineRunner) {
        runner.execute { log ->
            log.collectState("adb_enabled", block = AdbEnabledQuery(this))
            log.collectState("always_finish_activities", block = AlwaysFinishActivitiesLambda(this)::invoke)
            log.collectState("animator_duration_scale", block = AnimatorScaleReader(this)::scaleText)
            log.collectState("auto_time", block = AutoTimeLambda(this)::invoke)
            log.collectState("auto_time_zone", block = AutoTimeZoneLambda(this)::invoke)
            log.collectState("total_storage", block = TotalStorageLambda(log, this)::invoke)
            log.collectState("development_settings_enabled", block = DevSettingsChecker(this)::check)
            log.collectState("tts_enabled_plugins", block = TtsPluginsLoadJob(this)::load)
            log.collectState("warranty_bit", block = WarrantyBitReader(this)::handleProperty)
            log.collectState("wifi_networks_available_notification_on", block = WifiNotificationFlagLambda(this))
            // Registered extensions (location state, call capabilities) add their fields to this log.
            ExtensionRegistry.findExtensionsForLogProvider(this@EvaluatingCollector).forEach { it.extendLogObj(this@EvaluatingCollector, log) }
        }
    }

    companion object {
        @JvmStatic
        fun getSettings(collector: EvaluatingCollector): SettingsReader = collector.settingsReader
    }
}

typealias SettingsCollector = EvaluatingCollector
typealias CacheOwner = EvaluatingCollector
