/*
 * Reports how many Wi-Fi scan results the wrapped list holds, which is zero when the list is
 * empty.
 */
package app.device

import android.net.wifi.ScanResult

/** ScanResult count lambda: scanResults.count() */
internal class ScanResultCounter(private val scanResults: List<ScanResult>) {
    suspend operator fun invoke(): Int = scanResults.count()
}
