package app.device

import com.inmobile.MMEConstants.Logs

/** A log the log configuration names, and the key under which its handler delivers it. */
enum class LogDefinition(private val logName: String, private val key: CheckKey<Any>) {
    AUGMENTED_DEVICE_INFO(Logs.AUGMENTED_DEVICE_INFO, LogTables.augmentedDeviceInfo()),
    BATTERY_INFO(Logs.BATTERY_INFO, LogTables.batteryInfo()),
    DEVICE_INFO(Logs.DEVICE_INFO, LogTables.deviceInfo()),
    GRANTED_PERMISSIONS(Logs.GRANTED_PERMISSIONS, LogTables.permissions()),
    MALWARE_INFO(Logs.MALWARE_INFO, LogTables.malwareLogTable()),
    NETWORK_DATA_USAGE(Logs.NETWORK_DATA_USAGE, LogTables.defaultLogs()),
    ROOT_INFO(Logs.ROOT_INFO, LogTables.rootDetection()),
    ROOT_DEEP_INFO(Logs.ROOT_DEEP_INFO, LogTables.rootDetectionKey()),
    SCREEN_INFO(Logs.SCREEN_INFO, LogTables.screenInfo()),
    SENSOR_INFO(Logs.SENSOR_INFO, LogTables.current()),
    SPOOF_HISTORY(Logs.SPOOF_HISTORY, LogTables.spoofHistory()),
    SYSTEM_SETTINGS(Logs.SYSTEM_SETTINGS, LogTables.defaultTable()),
    TELEPHONY_INFO(Logs.TELEPHONY_INFO, LogTables.telephony()),
    ACCELEROMETER(Logs.ACCELEROMETER, LogTables.accelerometer()),
    BLUETOOTH_INFO(Logs.BLUETOOTH_INFO, LogTables.bluetoothInfo()),
    USB_DEVICE(Logs.USB_DEVICE, LogTables.usbDevice()),
    POLLING_GPS_LOCATION("polling_gps_location_logs", LogTables.locationEvent());

    constructor(log: Logs, key: CheckKey<Any>) : this(log.toString(), key)

    fun logName(): String = logName

    fun logKey(): CheckKey<Any> = key

    companion object {
        /** The definition of a configured log name; null for a log no handler delivers. */
        fun fromName(name: String): LogDefinition? = values().firstOrNull { it.logName == name }
    }
}
