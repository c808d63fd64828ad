/*
 * Returns the SDK version string carried by a malware log.
 */
package app.device

import com.inmobile.MalwareLog

private class SdkVersionLoader(private val log: MalwareLog) {
    suspend fun load(): String = log.sdkVersion
}
