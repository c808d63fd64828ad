package com.inmobile

import kotlinx.serialization.Serializable

/** The SDK's configuration: the account, the server's keys and the server URLs. */
@Serializable
data class InMobileConfig(
    val accountID: String,
    val serverKeys: InMobileServerKeys,
    val appID: String? = null,
    val advertisingID: String? = null,
    val registerURL: String? = null,
    val logURL: String? = null,
    val sigListUpdateInterval: Int? = null,
    val burstURL: String? = null,
)

/** The server's public keys as the server-keys message gives them. */
@Serializable
data class InMobileServerKeys(
    val encryptionPubKey: String,
    val encryptionPubKeyType: String,
    val encryptionAlgorithm: String? = null,
    val signature: String,
    val signatureType: String,
    val signingPubKey: String,
    val signingPubKeyType: String,
)
