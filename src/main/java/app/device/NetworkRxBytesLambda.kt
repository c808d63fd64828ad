package app.device

import android.net.TrafficStats

/** Returns the total count of received bytes as a string. */
internal class NetworkRxBytesLambda : suspend () -> String {
    /**
     * Counted since boot across all interfaces; an unsupported device yields "-1".
     */
    override suspend fun invoke(): String = TrafficStats.getTotalRxBytes().toString()
}
