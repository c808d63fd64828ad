package app.device

import android.net.TrafficStats
import android.os.Process

/** The network-data-usage log: bytes received and sent since boot, by the device, its mobile network and this app. */
internal class NetworkStatsCollector(private val logger: ContextLogger) : suspend (LocationSource) -> Unit {
    override suspend fun invoke(log: LocationSource) {
        log.recordNumber("total_rx_bytes") { TrafficStats.getTotalRxBytes() }
        log.recordNumber("total_tx_bytes") { TrafficStats.getTotalTxBytes() }
        log.recordNumber("mobile_rx_bytes") { TrafficStats.getMobileRxBytes() }
        log.recordNumber("mobile_tx_bytes") { TrafficStats.getMobileTxBytes() }
        log.recordNumber("app_rx_bytes") { TrafficStats.getUidRxBytes(Process.myUid()) }
        log.recordNumber("app_tx_bytes") { TrafficStats.getUidTxBytes(Process.myUid()) }
    }
}
