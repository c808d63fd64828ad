/*
 * Reads root status from the RootLog result, rethrowing any stored failure.
 */
package app.device

import com.inmobile.RootLog

internal class RootStatusFetcher(
    private val rootLog: Result<RootLog>
) {

    suspend operator fun invoke() = rootLog.getOrThrow().getRootStatus()

}
