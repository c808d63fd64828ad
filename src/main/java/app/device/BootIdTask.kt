package app.device

import kotlinx.coroutines.CoroutineScope

/** Reads the kernel boot id for the device-info log. */
internal class BootIdTask(private val collector: DeviceInfoCollector) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = DeviceInfoCollector.bootIdOf(collector)
}
