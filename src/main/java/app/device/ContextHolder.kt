package app.device

import android.content.Context
import android.hardware.display.DisplayManager

/**
 * The screen handler: its log holds orientation, size, density and night mode of the default
 * display; it also delivers the device's displays under DataKeys.getDisplayInfoKey().
 */
class ContextHolder(private val appContext: Context, evaluator: ConstraintChecker) :
    BaseHandler(LogTables.screenInfo(), evaluator) {

    fun getContext(): Context = appContext

    private fun displays(): List<DisplayInfo> =
        ServiceLocator.getSystemService(appContext, DisplayManager::class).displays.map { DisplayInfo(it) }

    override fun getProviders(): List<CheckKey<*>> = super.getProviders() + DataKeys.getDisplayInfoKey()

    override suspend fun provide(key: CheckKey<*>): Any? =
        if (key == DataKeys.getDisplayInfoKey()) displays() else super.provide(key)

    override suspend fun collect(runner: CoroutineRunner) {
        runner.execute { log ->
            val display = displays().first()
            log.collectState("orientation", block = OrientationLambda(display))
            log.collectState("night_mode", block = NightModeLambda(this))
            log.recordNumber("width", block = ScreenWidthLambda2(display))
            log.recordNumber("usable_height", block = ActionBarHeightLambda(this, display))
            log.recordNumber("scaled_density") { DensityFetcher(display)() }
            log.recordNumber("xdpi") { DensityReader(display).read() }
        }
    }

    companion object {
        @JvmStatic
        fun getContext(holder: ContextHolder): Context = holder.appContext
    }
}
