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
    private val crypto: CryptoProvider,
    private val dataManager: DataManager,
    private val metadataService: DeviceInfoCollector2,
    private val payloadDebugger: LogUploader,
    private val remoteConfigRepo: SettingsRepository,
    private val serializer: JsonCodec,
    private val storage: ApiService,
    private val stateStorage: SessionStorage
) {

    /**
     * Validates, decrypts and decompresses a response payload.
     */
    suspend fun processPayload(encryptedRequest: ByteArray): ProcessedPayload = coroutineScope {
        val envelope: EncryptedPayload = serializer.deserialize(EncryptedPayload.serializer(), encryptedRequest.decodeToString())
        val headerRequest: HeaderData = serializer.deserialize(HeaderData.serializer(), envelope.header.getText())
        val headerData = envelope.header.getText().toByteArray(Charsets.UTF_8)
        val decrypted = crypto.decryptPayload(envelope.encryptedBody, headerData, crypto.operationalIvRef, crypto.operationalKeyRef)
        validateResponse(crypto.serverPublicKey, decrypted, headerRequest, envelope)
        val plain = decompress(decrypted)
        payloadDebugger.debug(plain)
        serializer.deserialize(ProcessedPayload.serializer(), plain.decodeToString())
    }

    /**
     * Builds, compresses, encrypts and serializes a request payload for the given messages.
     */
    suspend fun sendMessages(
        messages: List<ApiRequest>,
        isHttpPost: Boolean = false,
        provisionResponse: EvaluationOutput? = null
    ): ByteArray = coroutineScope {
        val preparedPayload = metadataService.deviceDataPayload(messages, provisionResponse, isHttpPost)
        payloadDebugger.debug(preparedPayload.serializedPayload)
        val body = compress(preparedPayload.serializedPayload)
        val processedPayload = crypto.encryptPayload(body, generateNonce())
        stateStorage.currentPin = preparedPayload.header.antiReplayRef.messageIdValue()
        serializer.serialize(processedPayload).encodeToByteArray()
    }

    // Random 16-character alphanumeric string
    private fun generateNonce(): String {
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
                byteArrayOutputStream.toByteArray()
            }
        } catch (exception: Exception) {
            throw InMobileFailedException("Failed to compress payload", exception)
        }

    private fun decompress(data: ByteArray): ByteArray =
        try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                GZIPInputStream(ByteArrayInputStream(data)).use { gzipInputStream ->
                    val buffer = ByteArray(1024)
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
        val messageVer = antiReplayRet.getTime().split(".")
        if (messageVer[0].toInt() < 0) throw InvalidResponseException("Replay detection message version outdated")
        val expirationThreshold = remoteConfigRepo.getReplayDetectionThreshold() ?: 43200000L
        val messageTimestamp = MMEUtilities.getEpochFromDateTime(antiReplayRet.getMessageIdValue())
        if (System.currentTimeMillis() - messageTimestamp >= expirationThreshold) throw InvalidResponseException("Replay detection message expired")
        val messageSerializer = ListSerializer(AntiReplay2.serializer())
        val existingMessages =
            storage.getSerializable(PrefsName.COLORBOX_BLACK, "replayDetectionList", messageSerializer) ?: listOf()
        val currentMessageId = messageVer[1]
        existingMessages.find { it.getMessageIdValue() == currentMessageId }?.let { throw InvalidResponseException("Replay detection duplicate message ID") }
        var expirationCheckRemaining = false
        val validMessages = existingMessages.dropWhile { message ->
            if (!expirationCheckRemaining) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - message.getMessageTsValue() >= expirationThreshold) true
                else {
                    expirationCheckRemaining = true
                    false
                }
            } else false
        }
        val validMessagesArray = validMessages.toMutableList()
        validMessagesArray.add(AntiReplay2(currentMessageId, messageTimestamp))
        storage.putSerializable(PrefsName.COLORBOX_BLACK, "replayDetectionList", validMessagesArray, messageSerializer)
    }

    /**
     * Checks replay protection (unless disabled remotely), the header signature and the body digest.
     */
    private fun validateResponse(enKey: ByteArray, headerData: ByteArray, headerRequest: HeaderData, data: EncryptedPayload) {
        val headerBytes = data.header.getText().toByteArray(Charsets.UTF_8)
        val signature = StringCodec.base64Decode(data.integrity.getValue())
        if (remoteConfigRepo.getGzipSupport() != false) checkReplay(headerRequest.antiReplayRef)
        if (!crypto.verifySignature(enKey, headerBytes, signature)) throw InvalidResponseException("Failed to validate response payload signature")
        if (headerRequest.cryptoRef.getDigest() != ByteStringCodec.toHex(ByteStringCodec.digest(headerData))) throw InvalidResponseException("Failed to validate response digest")
    }
}
