package com.inmobile

/** Constants of the public API: the SDK version, the log types, the user disclosures and the ML event types. */
object MMEConstants {
    const val MME_SDK_VERSION: String = "9999.9.9"

    /** The log types a caller can ask for; [toString] is the name the log configuration uses. */
    enum class Logs(private val logName: String) {
        ACCELEROMETER("accelerometer_logs"),
        ANDROID_MESSAGE_DIGEST("android_message_digest_logs"),
        AUGMENTED_DEVICE_INFO("augmented_device_info_logs"),
        BATTERY_INFO("battery_info_logs"),
        BLUETOOTH_INFO("bluetooth_info_logs"),
        CAMERA_INFO("camera_info_logs"),
        DEVICE_INFO("device_info_logs"),
        GRANTED_PERMISSIONS("granted_permissions_logs"),
        MALWARE_INFO("malware_info_logs"),
        NETWORK_DATA_USAGE("network_data_usage_logs"),
        POLLING_GPS_LOCATION("polling_gps_location_logs"),
        POWER_MANAGER("power_manager_logs"),
        ROOT_DEEP_INFO("root_deep_check_logs"),
        ROOT_INFO("root_check_logs"),
        SCREEN_INFO("screen_info_logs"),
        SENSOR_INFO("sensor_info_logs"),
        SPOOF_HISTORY("spoof_history_logs"),
        SYSTEM_SETTINGS("system_settings_logs"),
        TELEPHONY_INFO("telephony_info_logs"),
        USB_DEVICE("usb_device_logs");

        override fun toString(): String = logName
    }

    /** What the user has agreed that the SDK may collect. */
    enum class DISCLOSURES { LOCATION, PHONE_STATE }

    enum class MLEventType {
        ACCOUNT_CREATE, LOGIN, LOGOUT, PAYMENT, WITHDRAWAL, TRANSFER, GIFT_CARD_BALANCE, CHARGEBACK,
        LISTING_CREATE, LISTING_UPDATE, VERIFICATION, PASSWORD_FORGOT, PASSWORD_UPDATE, USERNAME_FORGOT,
        ACCOUNT_UPDATE
    }
}
