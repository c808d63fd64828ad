package app.device

import kotlin.reflect.typeOf

/** The keys under which the log handlers deliver their logs to [DataManager]. */
object LogTables {
    private fun logKey(name: String): CheckKey<Any> = CheckKey(name, typeOf<Any>())

    private val sensorInfo = logKey("sensor_info")
    private val networkDataUsage = logKey("network_data_usage")
    private val systemSettings = logKey("system_settings")
    private val deviceInfo = logKey("device_info")
    private val augmentedDeviceInfo = logKey("augmented_device_info")
    private val systemInfo = logKey("system_info")
    private val spoofHistory = logKey("spoof_history")
    private val screenInfo = logKey("screen_info")
    private val batteryInfo = logKey("battery_info")
    private val pollingLocation = logKey("polling_gps_location")
    private val location = logKey("location")
    private val malwareInfo = logKey("malware_info")
    private val grantedPermissions = logKey("granted_permissions")
    private val telephonyInfo = logKey("telephony_info")

    /** The root logs, and the variants that are always generated fresh. */
    val defaultLog = logKey("root_info")
    val defaultAltLog = logKey("root_deep_info")
    val forcedLog = logKey("root_info_forced")
    val forcedAltLog = logKey("root_deep_info_forced")

    fun current() = sensorInfo
    fun defaultLogs() = networkDataUsage
    fun defaultTable() = systemSettings
    fun deviceInfo() = deviceInfo
    fun augmentedDeviceInfo() = augmentedDeviceInfo
    fun systemInfo() = systemInfo
    fun spoofHistory() = spoofHistory
    fun screenInfo() = screenInfo
    fun batteryInfo() = batteryInfo
    fun locationEvent() = pollingLocation
    fun location() = location
    fun malwareLogTable() = malwareInfo
    fun permissions() = grantedPermissions
    fun rootDetection() = defaultLog
    fun rootDetectionKey() = defaultAltLog
    fun telephony() = telephonyInfo

    private val accelerometer = logKey("accelerometer")

    fun accelerometer() = accelerometer

    private val wifiScan = logKey("wifi_scan")

    fun wifiScan() = wifiScan

    private val bluetoothInfo = logKey("bluetooth_info")
    private val usbDevice = logKey("usb_device")

    fun bluetoothInfo() = bluetoothInfo
    fun usbDevice() = usbDevice
}

typealias CollectorTags = LogTables
