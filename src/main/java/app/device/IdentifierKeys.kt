package app.device

/**
 * Singleton object defining keys for various device identifiers.
 */
object IdentifierKeys {

    /**
     * Key for the AFA token.
     */
    val afaTokenKey: CheckKey<String?> = DataKeys.registerKey("id_afa_token")

    /**
     * Key for the advertising identifier.
     */
    val advertisingIdKey: CheckKey<String?> = DataKeys.registerKey("id_advertising")

    /**
     * Key for the Android ID.
     */
    val androidIdKey: CheckKey<String?> = DataKeys.registerKey("id_android_id")

    /**
     * Key for an anomaly identifier.
     */
    val anomalyKey: CheckKey<String> = DataKeys.registerKey("id_anomaly")

    /**
     * Key for the Digital Rights Management (DRM) ID.
     */
    val drmKey: CheckKey<String?> = DataKeys.registerKey("id_drm")

    /**
     * Key for the Google Services Framework (GSF) ID.
     */
    val gsfKey: CheckKey<String?> = DataKeys.registerKey("id_gsf")

    /**
     * Key for a resilient identifier.
     */
    val resilientKey: CheckKey<String> = DataKeys.registerKey("id_resilient")

    // The identifiers of the device-info log and the token, as their callers fetch them.
    fun firstKey() = androidIdKey
    fun secondKey() = afaTokenKey
    fun thirdKey() = resilientKey
    fun fourthKey() = drmKey
    fun fifthKey() = anomalyKey
    fun currentKey() = afaTokenKey
}
