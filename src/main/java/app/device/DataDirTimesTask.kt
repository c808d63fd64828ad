package app.device

import kotlinx.coroutines.CoroutineScope

/** Reads the /data partition's times for the device-info log. */
internal class DataDirTimesTask(private val collector: DeviceInfoCollector) : suspend (CoroutineScope) -> PlatformInfo {
    override suspend fun invoke(scope: CoroutineScope): PlatformInfo = DeviceInfoCollector.dataDirTimesOf(collector)
}
