/*
 * Holds the typed keys that name each piece of collected device data, such as sensor readings,
 * display info, cell tower data, Wi-Fi scan results and a Frida flag. Each key is built by
 * createKey, which goes through dispatch, where the new CheckKey is also appended to
 * registeredKeys. The getters fetch the same instances back through dispatch by id.
 */
package app.device

import android.net.wifi.ScanResult
import com.inmobile.MalwareLog
import kotlin.Pair
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object DataKeys {
    // Declared first: createKey adds every new key to this list during initialization
    private val registeredKeys: MutableList<CheckKey<*>> = ArrayList()

    @JvmField
    val accelerometerSnapshotKey = createKey<MotionSample>("accelerometer_snapshot", typeOf<MotionSample>())
    @JvmField
    internal val accelerometerGyroKey = createKey<SensorReading>("accelerometer_gyro_data", typeOf<SensorReading>())

    @Suppress("UNCHECKED_CAST")
    private fun <T> createKey(s: String, type: KType): CheckKey<T> = dispatch(116078, s, type) as CheckKey<T>

    @JvmField
    internal val allSensorDataKey = createKey<SensorReading>("all_sensor_data", typeOf<SensorReading>())

    private val displayInfoKey = createKey<List<DisplayInfo>>("display_info", typeOf<List<DisplayInfo>>())

    @JvmField
    val fridaDetectedKey = createKey<Boolean>("frida_detected", typeOf<Boolean>())

    private val malwareReportKey = createKey<MalwareLog>("malware_report", typeOf<MalwareLog>())

    @JvmField
    val cellTowerIdKey = createKey<Int>("cell_tower_id", typeOf<Int?>())

    @JvmField
    val localAreaCodeKey = createKey<Int>("local_area_code", typeOf<Int?>())

    @JvmField
    val cellTowerLatLongKey = createKey<Pair<Int, Int>>("cell_tower_latlong", typeOf<Pair<Int, Int>?>())

    private val wifiScanResultsKey = createKey<List<ScanResult>>("wifi_scan_results", typeOf<List<ScanResult>>())

    @JvmStatic
    fun createKeyDispatch(i: Int, vararg os: Any?): Any? {
        return when (i % (DispatchKeys.mask() xor 0x8ee9e239.toInt())) {
            13 -> (os[0] as DataKeys).createKey<Any?>(os[1] as String, os[2] as KType)
            else -> null
        }
    }
    @Suppress("UNCHECKED_CAST")
    fun getWifiScanResultsKey(): CheckKey<List<ScanResult>> = dispatch(24970) as CheckKey<List<ScanResult>>
    /** A stored identifier's key (a nullable String value). */
    fun <T> registerKey(name: String): CheckKey<T> = createKey(name, typeOf<String?>())

    /** The key of the device's displays, fetched with the identifiers for the device-info log. */
    fun deviceKey(): CheckKey<List<DisplayInfo>> = getDisplayInfoKey()

    @JvmStatic
    fun registerKey(xo: DataKeys, s: String, type: KType): CheckKey<*>? {
        return createKeyDispatch(48685, xo, s, type) as CheckKey<*>?
    }

    @Suppress("UNCHECKED_CAST")
    fun getCellTowerIdKey(): CheckKey<Int> = dispatch(114823) as CheckKey<Int>

    @Suppress("UNCHECKED_CAST")
    internal fun getAccelerometerGyroKey(): CheckKey<SensorReading> = dispatch(122305) as CheckKey<SensorReading>

    /**
     * One branch builds and registers a new key from a String name and a KType in os. The others
     * return an existing key property, and unknown remainders give null.
     */
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        return when (i % (DispatchKeys.mask() xor 0x8ee9e239.toInt())) {
            14 -> {
                val str = os[0] as String
                val type = os[1] as KType
                // Registration happens in this branch rather than in createKey, so any caller
                // reaching it through invokeById also grows registeredKeys.
                CheckKey<Any?>(str, type).also { registeredKeys.add(it) }
            }
            2 -> accelerometerSnapshotKey
            3 -> allSensorDataKey
            4 -> displayInfoKey
            5 -> fridaDetectedKey
            1 -> accelerometerGyroKey
            6 -> malwareReportKey
            7 -> cellTowerIdKey
            8 -> cellTowerLatLongKey
            9 -> localAreaCodeKey
            10 -> wifiScanResultsKey
            else -> null
        }
    }

    /**
     * Public pass-through to dispatch, so outside callers share the same table, including key
     * creation.
     */
    fun invokeById(i: Int, vararg os: Any?): Any? = dispatch(i, *os)

    @Suppress("UNCHECKED_CAST")
    fun getMalwareReportKey(): CheckKey<MalwareLog> = dispatch(1254) as CheckKey<MalwareLog>

    @Suppress("UNCHECKED_CAST")
    fun getLocalAreaCodeKey(): CheckKey<Int> = dispatch(71145) as CheckKey<Int>

    @Suppress("UNCHECKED_CAST")
    fun getCellTowerLatLongKey(): CheckKey<Pair<Int, Int>> = dispatch(22472) as CheckKey<Pair<Int, Int>>

    @Suppress("UNCHECKED_CAST")
    fun getAccelerometerSnapshotKey(): CheckKey<MotionSample> = dispatch(56162) as CheckKey<MotionSample>

    @Suppress("UNCHECKED_CAST")
    internal fun getAllSensorDataKey(): CheckKey<SensorReading> = dispatch(39939) as CheckKey<SensorReading>

    @Suppress("UNCHECKED_CAST")
    fun getDisplayInfoKey(): CheckKey<List<DisplayInfo>> = dispatch(76132) as CheckKey<List<DisplayInfo>>

    @Suppress("UNCHECKED_CAST")
    fun getFridaDetectedKey(): CheckKey<Boolean> = dispatch(42437) as CheckKey<Boolean>
}

/** The check keys, as FridaDetector names them. */
typealias CheckKeys = DataKeys
