/*
 * Returns the root reason code, rethrowing the failure when the result failed.
 */
package app.device

import com.inmobile.RootLog

internal suspend fun rootReasonCode(rootLog: Result<RootLog>): String? {
    return rootLog.getOrThrow().rootReasonCode
}
