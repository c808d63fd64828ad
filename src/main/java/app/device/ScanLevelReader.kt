/*
 * Reports a Wi-Fi scan result's signal level, in dBm, as decimal text.
 */
package app.device

import android.net.wifi.ScanResult

internal class ScanLevelReader(private val scanResult: ScanResult) {
    suspend fun read(): String {
        val level = scanResult.level.toString()
        return level
    }
}
