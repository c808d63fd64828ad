package app.device

import kotlinx.coroutines.Deferred

/** When the /data partition was created. */
internal class UserspaceCreatedLambda(private val platformInfo: Deferred<PlatformInfo>) {
    suspend fun read(): String = platformInfo.await().creationTime
}
