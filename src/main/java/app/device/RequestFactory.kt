package app.device

import com.inmobile.MLScoringLog
import com.inmobile.MMEConstants
import com.inmobile.MMEUtilities
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/**
 * Builds each API request body by wrapping the arguments in a specific ApiRequest type; nothing is
 * sent here.
 */
class RequestFactory {

    /**
     * Keys in data become the keys of the sensorResults JSON object, each with its array value
     * unchanged.
     */
    fun buildConfigRequest(
        sdkVersion: String,
        data: Map<String, JsonArray>,
        bankVersion: String?,
        accountId: String?,
        checkedAt: String,
        score: Float,
        messages: MLScoringLog?,
    ): ApiRequest = AggregateLog(
        sensorResults = JsonObject(data),
        bankVersion = bankVersion,
        accountId = accountId,
        checkedAt = checkedAt,
        sdkVersion = sdkVersion,
        score = score,
        messages = messages
    )

    fun tokenRequest(token: String?): ApiRequest = TokenConfigRequest(
        TokenConfig(token)
    )

    fun fromIds(models: List<Int>): ApiRequest = MobileRiskModelRequest(ModelList(models))

    /**
     * When no timestamp is passed, it is the time of the call, formatted by MMEUtilities.
     */
    fun customEvent(
        customVars: Map<String, String>,
        timestamp: String = MMEUtilities.getFormattedDateTime(System.currentTimeMillis()),
    ): ApiRequest = CustomEventRequest(
        TrackingEvent(name = "CustomEvent", occurredAt = timestamp, vars = customVars)
    )

    /**
     * The id, name and digests always go out as a one-element package list.
     */
    fun digestRequest(id: String?, name: String?, digests: List<String>): ApiRequest = AppDigestPayload(
        PackageListPayload(
            listOf(AndroidMessageDigest(id, name, digests))
        )
    )

    /**
     * pubKeyEncoded fills both fcmToken and mmeInstallId. deviceId is null when pids has no
     * "ia_id_3". appReset, status and state are fixed here.
     */
    fun registrationRequest(pubKeyEncoded: String, accountGuid: String, pids: Map<String, String>): ApiRequest =
        RegistrationRequest(
            RegistrationData(
                accountGUID = accountGuid,
                broadcastSupported = false,
                iaId3 = pids["ia_id_3"],
                pid = pids.filter { it.value != null }
                    .map { NameValuePair(it.key, it.value) }.toList(),
                platform = "Android",
                publicEncryptionKey = pubKeyEncoded,
                publicSigningKey = pubKeyEncoded,
                requireSiglist = true,
                sdkVersion = MMEConstants.MME_SDK_VERSION,
                status = "new",
                supportsRegResponse = true,
                type = "registration",
                wifiMacAddress = "02:00:00:00:00:00",
            )
        )

    fun emptyRequest(): ApiRequest = UnregisterRequest()

    /** A request that was kept as JSON (the pending request) back as the request it was. */
    fun restore(stored: String): ApiRequest = Json.decodeFromString(ApiRequest.serializer(), stored)

    fun versionRequest(type: String, fromVersion: String, diffs: String?): ApiRequest = DeltaRequest(
        DeltaData(type, fromVersion, diffs)
    )

    fun typedRequest(type: String, hash: String?): ApiRequest = SigFileRequest(
        data = SigFileData(type, hash)
    )

    fun afaRequest(afaToken: String): ApiRequest = AfaTokenObject(
        AfaToken(afaToken)
    )

    fun ubaRequest(ubaToken: String): ApiRequest = UbaTokenObject(
        UbaToken(ubaToken)
    )
}
