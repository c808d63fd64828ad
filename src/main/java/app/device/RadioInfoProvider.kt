package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import androidx.core.content.ContextCompat

/**
 * Delivers the radio readings that the cell and Wi-Fi logs fetch through [DataManager]: the
 * serving cell (CDMA base station coordinates, GSM cell id and area code) and the last Wi-Fi scan.
 * Each reading is null when the device has no such radio or cell; the logs that read them carry
 * the location disclosure and permission requirements.
 */
class RadioInfoProvider(private val appContext: Context) : ProbeProvider {

    override fun getProviders(): List<CheckKey<*>> = listOf(
        DataKeys.getCellTowerLatLongKey(),
        DataKeys.getCellTowerIdKey(),
        DataKeys.getLocalAreaCodeKey(),
        DataKeys.getWifiScanResultsKey(),
    )

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    override suspend fun provide(key: CheckKey<*>): Any? = when (key) {
        // CDMA base stations report their coordinates in units of 0.25 seconds.
        DataKeys.getCellTowerLatLongKey() ->
            (cellLocation() as? CdmaCellLocation)?.let { it.baseStationLatitude to it.baseStationLongitude }
        DataKeys.getCellTowerIdKey() -> (cellLocation() as? GsmCellLocation)?.cid
        DataKeys.getLocalAreaCodeKey() -> (cellLocation() as? GsmCellLocation)?.lac
        DataKeys.getWifiScanResultsKey() ->
            ContextCompat.getSystemService(appContext, WifiManager::class.java)?.scanResults
        else -> null
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun cellLocation() = ContextCompat.getSystemService(appContext, TelephonyManager::class.java)?.cellLocation
}
