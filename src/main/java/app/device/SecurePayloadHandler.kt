/*
 * Packs outgoing API messages into an encrypted envelope and unpacks verified response envelopes.
 * sendMessages serializes a PayloadBundle, logs a copy, gzips it, encrypts it with a fresh random
 * nonce and stores the header's message ID in session storage. processPayload parses the envelope
 * and its JSON header, decrypts with the operational key and IV, checks signature, digest and
 * replay, then gunzips and decodes. Seen message IDs persist in stored preferences between calls.
 */
package app.device

import com.inmobile.InMobileFailedException
import com.inmobile.InvalidResponseException
import com.inmobile.MMEUtilities
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.builtins.ListSerializer

/**
 * Prepares outgoing payloads and unpacks incoming response payloads, checking their
 * signature, digest and replay protection.
 */
class SecurePayloadHandler(
    internal val crypto: CryptoProvider,
    private val dataManager: DataManager,
    private val metadataService: DeviceInfoCollector2,
    internal val payloadDebugger: LogUploader,
    internal val remoteConfigRepo: SettingsRepository,
    internal val serializer: JsonCodec,
    private val storage: ApiService,
    internal val stateStorage: SessionStorage
) {

    /**
     * Validates, decrypts and decompresses a response payload.
     */
    suspend fun processPayload(encryptedRequest: ByteArray): ProcessedPayload = coroutineScope {
        val envelope: EncryptedPayload = serializer.decodeFromString(encryptedRequest.decodeToString(), EncryptedPayload.serializer())
        // The header is itself JSON text inside the envelope, parsed separately to reach its
        // digest and anti-replay fields.
        val headerRequest: HeaderData = serializer.decodeFromString(envelope.header.getText(), HeaderData.serializer())
        val headerData = envelope.header.getText().toByteArray(Charsets.UTF_8)
        val decrypted = crypto.decryptPayload(envelope.encryptedBody, headerData, crypto.operationalIvRef, crypto.operationalKeyRef)
        // Checks run on the decrypted, still compressed bytes, so the digest covers gzip data, and
        // a failure stops before decompression or logging.
        validateResponse(crypto.serverPublicKey, decrypted, headerRequest, envelope)
        val plain = decompress(decrypted)
        payloadDebugger.persistBytes(plain)
        serializer.decodeFromString(plain.decodeToString(), ProcessedPayload.serializer())
    }

    /**
     * Builds, compresses, encrypts and serializes a request payload for the given messages.
     */
    suspend fun sendMessages(
        messages: List<ApiRequest>,
        isHttpPost: Boolean = false,
        provisionResponse: EvaluationOutput? = null
    ): ByteArray = coroutineScope {
        // Bundle version is 1.0; when no provisionResponse is given, device metadata is collected
        // fresh for this call.
        val preparedPayload = serializer.encodeToString(PayloadBundle(1.0f, messages, provisionResponse ?: metadataService.collect()), PayloadBundle.serializer()).encodeToByteArray()
        payloadDebugger.storeRecord(preparedPayload)
        val body = compress(preparedPayload)
        val processedPayload = crypto.encryptPayload(body, generateNonce())
        // Reads back the header that encryptPayload produced and stores its anti-replay message ID
        // value as currentPin.
        stateStorage.currentPin = serializer.decodeFromString(processedPayload.header.getText(), HeaderData.serializer()).antiReplayRef.messageIdValue()
        serializer.encodeToByteArray(processedPayload, EncryptedPayload.serializer())
    }

    /** The payload of [messages] for the server (the name SecurityManager and DeviceTokenService call it by). */
    suspend fun createPayload(messages: List<ApiRequest>): ByteArray = sendMessages(messages)

    /**
     * Same result as createPayload: sendMessages with default arguments.
     */
    suspend fun createOpaqueObject(messages: List<ApiRequest>): ByteArray = sendMessages(messages)

    /** The payload of the collected [parameterValues] with the device metadata [signingResult]. */
    suspend fun validateResponse(parameterValues: List<ApiRequest>, signingResult: EvaluationOutput): ByteArray =
        sendMessages(parameterValues, provisionResponse = signingResult)

    // Random 16-character alphanumeric string
    private fun generateNonce(): String {
        // 62 characters, so each of the 16 positions is drawn uniformly from 62 options.
        val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom()
        return (0 until 16).map { charPool[random.nextInt(charPool.size)] }.joinToString("")
    }

    private fun compress(data: ByteArray): ByteArray =
        try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                GZIPOutputStream(byteArrayOutputStream).use { gzipOutputStream ->
                    gzipOutputStream.write(data, 0, data.size)
                }
                // Taken after the GZIP stream is closed, which writes its trailer; read earlier,
                // the output would be incomplete.
                byteArrayOutputStream.toByteArray()
            }
        } catch (exception: Exception) {
            throw InMobileFailedException("Failed to compress payload", exception)
        }

    internal fun decompress(data: ByteArray): ByteArray =
        try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                GZIPInputStream(ByteArrayInputStream(data)).use { gzipInputStream ->
                    val buffer = ByteArray(1024)
                    // read may return fewer than 1024 bytes, so only the count read is copied; -1
                    // marks the end of the gzip data.
                    while (true) {
                        val read = gzipInputStream.read(buffer)
                        if (read == -1) break
                        byteArrayOutputStream.write(buffer, 0, read)
                    }
                }
                byteArrayOutputStream.toByteArray()
            }
        } catch (exception: Exception) {
            throw InMobileFailedException("Failed to decompress payload", exception)
        }

    /**
     * Rejects outdated, expired or already seen messages and records the message ID,
     * dropping stored entries that have expired.
     */
    private fun checkReplay(antiReplayRet: AntiReplay) {
        // The message ID is split on dots into a numeric version first and the ID proper second,
        // e.g. "1.abc" gives version 1 and ID "abc".
        val messageVer = antiReplayRet.messageId.split(".")
        if (messageVer[0].toInt() < 0) throw InvalidResponseException("Replay detection message version outdated")
        // Defaults to 43,200,000 ms, that is 12 hours, when no remote threshold is set.
        val expirationThreshold = remoteConfigRepo.getReplayDetectionThreshold() ?: 43200000L
        val messageTimestamp = MMEUtilities.getEpochFromDateTime(antiReplayRet.time)
        // At or above the threshold fails: with the default, a message 13 hours old fails and one
        // 11 hours old passes.
        if (System.currentTimeMillis() - messageTimestamp >= expirationThreshold) throw InvalidResponseException("Replay detection message expired")
        val messageSerializer = ListSerializer(AntiReplay2.serializer())
        val existingMessages =
            storage.getSerializable(PrefsName.COLORBOX_BLACK, "replayDetectionList", messageSerializer) ?: listOf()
        val currentMessageId = messageVer[1]
        // Duplicates are matched on the ID part only, so the same ID under another version still
        // counts as seen.
        existingMessages.find { it.messageId == currentMessageId }?.let { throw InvalidResponseException("Replay detection duplicate message ID") }
        var expirationCheckRemaining = false
        // dropWhile removes only the leading run of expired entries; with ages 13h, 5h, 20h and
        // the default threshold, only the 13h entry goes.
        val validMessages = existingMessages.dropWhile { message ->
            if (!expirationCheckRemaining) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - message.messageTs >= expirationThreshold) true
                else {
                    expirationCheckRemaining = true
                    false
                }
            } else false
        }
        val validMessagesArray = validMessages.toMutableList()
        // The entry keeps the message's own timestamp, not the time it was received, and is
        // appended last.
        validMessagesArray.add(AntiReplay2(currentMessageId, messageTimestamp))
        storage.putSerializable(PrefsName.COLORBOX_BLACK, "replayDetectionList", validMessagesArray, messageSerializer)
    }

    /**
     * Checks the header signature and the body digest, then replay protection (unless disabled remotely),
     * so that only an authenticated response is recorded as seen.
     */
    internal fun validateResponse(enKey: ByteArray, headerData: ByteArray, headerRequest: HeaderData, data: EncryptedPayload) {
        val headerBytes = data.header.getText().toByteArray(Charsets.UTF_8)
        val signature = decodeBase64(data.integrity.getValue())
        if (!crypto.verifySignature(enKey, headerBytes, signature)) throw InvalidResponseException("Failed to validate response payload signature")
        // The digest must exactly match the hex-encoded SHA-256 of the bytes passed as headerData.
        if (headerRequest.cryptoRef.getDigest() != HexEncoder.encode(sha256(headerData))) throw InvalidResponseException("Failed to validate response digest")
        // Only an explicit false disables replay checking; a null setting keeps it on.
        if (remoteConfigRepo.getReplayDetectionEnabled() != false) checkReplay(headerRequest.antiReplayRef)
    }
}
