package com.inmobile

/**
 * What [MMEWrapper.setup] starts the SDK with: the account, the server keys message, the app's ids
 * and the server URLs.
 */
class MMEWrapperConfiguration(
    val accountGUID: String,
    val serverKeysMessage: ByteArray,
    val appID: String? = null,
    val advertisingID: String? = null,
    val registerURL: String? = null,
    val logURL: String? = null,
    val sigListUpdateInterval: Int? = null,
    val burstURL: String? = null,
)
