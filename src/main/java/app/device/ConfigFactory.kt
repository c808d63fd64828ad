package app.device

import com.inmobile.InMobileConfig
import com.inmobile.InMobileFailedException
import com.inmobile.InMobileServerKeys
import com.inmobile.InvalidParameterException
import com.inmobile.MMEConstants

/**
 * The facades' apiHelper: builds the SDK config from the caller's account id, server key message
 * and URLs, and turns log names into MMEConstants.Logs.
 */
class ConfigFactory(private val jsonCodec: JsonCodec) {
    fun create(
        accountGUID: String?,
        serverKeysMessage: ByteArray?,
        advertisingID: String? = null,
        appID: String? = null,
        registerURL: String? = null,
        logURL: String? = null,
        burstURL: String? = null,
    ): InMobileConfig = InMobileConfig(
        accountID = accountGUID?.takeIf { it.isNotEmpty() }
            ?: throw InvalidParameterException("AccountGUID is null or empty during initialize"),
        serverKeys = serverKeysMessage?.takeIf { it.isNotEmpty() }
            ?.let {
                runCatching { jsonCodec.decodeFromString(it.decodeToString(), InMobileServerKeys.serializer()) }
                    .getOrElse { error -> throw InMobileFailedException("Failed to deserialize the server keys", error) }
            }
            ?: throw InvalidParameterException("ServerKeysMessage is null or empty during initialize"),
        appID = appID,
        advertisingID = advertisingID,
        registerURL = registerURL,
        logURL = logURL,
        burstURL = burstURL,
    )

    /** The logs named by their configuration names ("device_info_logs", ...); unknown names are skipped. */
    fun parseLogs(names: List<String>): Set<MMEConstants.Logs> =
        MMEConstants.Logs.values().filter { it.toString() in names }.toSet()

    fun toLogs(names: List<String>): List<MMEConstants.Logs> = parseLogs(names).toList()
}
