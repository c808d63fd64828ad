package app.device

import kotlinx.coroutines.CoroutineScope

internal class StringFetchJob(private val repository: DeviceInfoCollector) {
    /**
     * Returns whatever bootIdOf yields for the repository, including null.
     */
    suspend operator fun invoke(scope: CoroutineScope): String? = DeviceInfoCollector.bootIdOf(repository)
}
