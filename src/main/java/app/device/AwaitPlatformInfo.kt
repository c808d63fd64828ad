package app.device

import kotlinx.coroutines.Deferred

/** The last factory reset: when the /data partition was created. */
internal class AwaitPlatformInfo(private val platformInfo: Deferred<PlatformInfo>) {
    suspend fun read(): String = platformInfo.await().creationTime
}
