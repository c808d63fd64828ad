package app.device

import kotlinx.coroutines.Deferred

/** When the /data partition last changed. */
internal class FixedResult(private val platformInfo: Deferred<PlatformInfo>) {
    suspend fun read(): String = platformInfo.await().modificationTime
}
