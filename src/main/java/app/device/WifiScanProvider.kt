package app.device

import android.net.wifi.ScanResult
import android.os.Build
import com.inmobile.MMEConstants
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The Wi-Fi scan log: how many networks the last scan saw, and each one's SSID and signal level,
 * from the scan results that [DataManager] fetches. Scan results give the device's whereabouts, so
 * the log needs the location disclosure.
 */
class WifiScanProvider(
    private val dataManager: DataManager,
    evaluator: ConstraintChecker,
) : BaseHandler(LogTables.wifiScan(), evaluator) {

    override val requirements: DescriptorBase
        get() = super.requirements and DescriptorBase.disclosure(MMEConstants.DISCLOSURES.LOCATION)

    override suspend fun collect(runner: CoroutineRunner) {
        runner.execute { log ->
            // One fetch serves both fields; a failed fetch leaves both out.
            val results = runCatching {
                dataManager.fetch(listOf(DataKeys.getWifiScanResultsKey()))[DataKeys.getWifiScanResultsKey()]
            }
            log.record("scan_result_count") { results.getOrThrow()?.let { ScanResultCounter(it)() } }
            log.record("scan_results") {
                results.getOrThrow()?.let { list -> JsonArray(list.map { network -> networkJson(network) }) }
            }
        }
    }

    private suspend fun networkJson(network: ScanResult) = buildJsonObject {
        put("ssid", ssidOf(network))
        put("level", ScanLevelReader(network).read())
    }

    @Suppress("DEPRECATION")
    private fun ssidOf(network: ScanResult): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ScanResultSsidAccess.getWifiSsid(network)?.let { WifiSsidFormatter.ssidToString(it) }
        } else {
            network.SSID
        }
}
