/*
 * Below Android Q returns null without reading the result; otherwise unwraps the networks,
 * rethrowing any stored failure, and hands them to the collector.
 */
package app.device

import android.net.Network
import android.os.Build
import kotlinx.serialization.json.JsonArray

class NetworkInfoLambda(private val owner: NetworkInfoCollector, private val networks: Result<Array<Network>>) {

    suspend operator fun invoke(): JsonArray? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        return owner.getNetworkArray(networks.getOrThrow())
    }
}
