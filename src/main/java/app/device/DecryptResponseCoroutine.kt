/*
 * Turns an encrypted server response into a ProcessedPayload. It parses the JSON envelope and
 * decodes the base64 header, unwraps the AES key through service.crypto and decrypts the body with
 * the header's nonce. It then decompresses the result when the header says it is gzipped,
 * validates it against the stored config's signing public key and deserializes it. Each stage
 * reports to service.payloadDebugger, and flush runs after unpacking whether it succeeds or fails.
 */
package app.device

import com.inmobile.InMobileException
import com.inmobile.InMobileFailedException
import com.inmobile.InvalidResponseException
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope

internal class DecryptResponseCoroutine(
    private val service: SecurePayloadHandler,
    private val responseBody: ByteArray
) {
    suspend operator fun invoke(scope: CoroutineScope): ProcessedPayload {
        // Without a stored config there is no signing key for validation, so the call stops before
        // touching the body.
        val currentConfig = service.stateStorage.loadConfig()
            ?: throw InMobileFailedException("The device is not initialized")

        // The raw body is stored before the format check, so the two early throws above and below
        // skip recordError and flush.
        service.payloadDebugger.storeBatch(responseBody)

        with(responseBody.decodeToString()) {
            // A plain substring test, not a parse. It sits outside the try, so this exception is
            // never logged or wrapped.
            if (!contains("encryptedBody")) {
                throw InvalidResponseException("Invalid response from the server - $this")
            }

            // Only the unpacking itself is followed by a flush of the debugger, whatever its outcome.
            return try {
                try {
                    val serverEncPayload = service.serializer.decodeFromString(this, EncryptedPayload.serializer())
                    service.payloadDebugger.enqueue(serverEncPayload.headerInfo)

                    // The header is base64 text wrapping serialized HeaderData bytes, so it is
                    // decoded twice.
                    val headerInfo: HeaderData = decodeBase64(serverEncPayload.headerInfo.encodedHeader).run {
                        service.serializer.decodeFromByteArray(this, HeaderData.serializer())
                    }

                    // The wrapped key is the only source of the AES key, so a missing one ends
                    // unpacking at once.
                    val serverHeaderAuthKey = headerInfo.cryptoRef.encryptedKey
                        ?: throw InvalidResponseException("Failed to validate response payload due to missing keys")

                    // An unknown mode throws here; the provider unwraps with its own (OAEP) padding.
                    val headerDigest = KeyMode.fromValue(headerInfo.cryptoRef.keyMode)
                    val serverKdm = service.crypto.deriveKey(
                        decodeBase64(serverHeaderAuthKey)
                    )

                    // All derived bytes become the key, so their length sets the AES key size.
                    val serverAesKey = SecretKeySpec(serverKdm, 0, serverKdm.size, "AES")

                    val nonce = decodeBase64(headerInfo.cryptoRef.nonce)

                    // A decrypt failure is logged and then rethrown, so unpacking stops here.
                    val payload = runCatching {
                        service.crypto.decrypt(
                            serverAesKey,
                            nonce,
                            decodeBase64(serverEncPayload.encryptedBody)
                        )
                    }
                    .onFailure(ExceptionLogger::logException)
                    .getOrThrow()

                    // A missing gzipped flag counts as not compressed.
                    val isPayloadGzipped: Boolean = serverEncPayload.headerInfo.gzipped ?: false
                    val processedPayload = if (isPayloadGzipped) {
                        service.decompress(payload)
                    } else {
                        payload
                    }

                    // Stored for both true and false, so the repo follows the latest response.
                    service.remoteConfigRepo.setGzipSupport(isPayloadGzipped)

                    // Validation sees the decompressed bytes and runs before persisting and
                    // deserializing, so a rejected payload is never returned.
                    service.validateResponse(
                        decodeBase64(currentConfig.serverKeys.signingPubKey),
                        processedPayload,
                        headerInfo,
                        serverEncPayload
                    )

                    service.payloadDebugger.persistBytes(processedPayload)

                    service.serializer.decodeFromByteArray(processedPayload, ProcessedPayload.serializer())
                } catch (ex: Exception) {
                    service.payloadDebugger.recordError(ex)

                    // Exceptions that are already InMobileException are rethrown as they are.
                    // Anything else is logged and wrapped once as InvalidResponseException,
                    // keeping the cause.
                    when (ex) {
                        is InMobileException -> throw ex
                        else -> {
                            Logging.logError("An error occurred when trying to unpack an opaque object", ex)
                            throw InvalidResponseException("An unexpected error has occurred", ex)
                        }
                    }
                }
            } finally {
                service.payloadDebugger.flush()
            }
        }
    }
}
