package app.device

import android.content.Context

/** The device-info handler: build, package, storage, time zone and audio facts (DeviceInfoCollector3). */
class AppContextHolder(val appContext: Context, evaluator: ConstraintChecker) :
    BaseHandler(LogTables.augmentedDeviceInfo(), evaluator) {

    fun context(): Context = appContext
    fun getContext(): Context = appContext

    override suspend fun collect(runner: CoroutineRunner) {
        runner.execute { log -> with(DeviceInfoCollector3(this)) { log.collect() } }
    }

    companion object {
        @JvmStatic
        fun getContext(holder: AppContextHolder): Context = holder.appContext
    }
}
