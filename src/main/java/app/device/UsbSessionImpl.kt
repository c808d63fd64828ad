package app.device

import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json

/**
 * The SDK's crypto session. The device holds one RSA key pair (createRsaKey/clearKeys). A payload
 * body is AES-GCM encrypted under a fresh key that is RSA-wrapped for the peer's encryption key;
 * the header (anti-replay id and time, wrapped key, iv, body digest) is signed SHA256withRSA with
 * the device key, and a received header is checked against the server's signing key.
 */
class UsbSessionImpl {
    private var keyPair: KeyPair? = null

    /** The server's signing key (X.509 bytes), against which response headers are verified. */
    var serverPublicKey: ByteArray = ByteArray(0)

    /** The server's encryption key (X.509 bytes), for which request body keys are wrapped. */
    var serverEncryptionKey: ByteArray = ByteArray(0)

    fun checkKeys() {
        checkNotNull(keyPair) { "The device key pair has not been created" }
    }

    fun clearKeys() {
        keyPair = null
    }

    fun createRsaKey() {
        keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    }

    fun publicKey(): PublicKey = keys().public

    /** Encrypts the (compressed) body for the server and signs its header; [nonce] is the message id. */
    fun encryptPayload(body: ByteArray, nonce: String): EncryptedPayload {
        val aesKey: SecretKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val wrapped = Cipher.getInstance(KeyMode.OAEP.transformation).run {
            init(Cipher.WRAP_MODE, KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(serverEncryptionKey)))
            wrap(aesKey)
        }
        val encrypted = Cipher.getInstance(SYM).run {
            init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, iv))
            doFinal(body)
        }
        val header = HeaderData(
            AntiReplay(messageId = "1.$nonce", time = Instant.now().toString()),
            Crypto(
                peerEncPubkey = listOf(base64(serverEncryptionKey)),
                signingPubkey = base64(publicKey().encoded),
                wrappedSymEnckey = base64(wrapped),
                iv = base64(iv),
                bodyMd = hex(sha256(body)),
                antiTamperMd = "SHA-256",
                antiTamperMode = SIGNATURE,
                asym = KeyMode.OAEP.transformation,
                sym = SYM,
                encode = "base64",
                wrappedSymIntegKey = "",
            ),
        )
        val headerBytes = json.encodeToString(HeaderData.serializer(), header).encodeToByteArray()
        val signature = Signature.getInstance(SIGNATURE).run {
            initSign(keys().private)
            update(headerBytes)
            sign()
        }
        return EncryptedPayload(base64(encrypted), PayloadHeader(base64(headerBytes), header.crypto.bodyMd, true), IntegrityInfo(base64(signature)))
    }

    /** Decrypts a body with the key and iv that its header (the decoded header bytes) carries. */
    fun decryptPayload(encryptedBody: String, headerData: ByteArray): ByteArray {
        val crypto = json.decodeFromString(HeaderData.serializer(), headerData.decodeToString()).crypto
        val key = deriveKey(decodeBase64(crypto.wrappedSymEnckey ?: throw InvalidKeyModeException("none")), KeyMode.fromValue(crypto.asym))
        return decrypt(SecretKeySpec(key, "AES"), decodeBase64(crypto.iv), decodeBase64(encryptedBody))
    }

    /** Unwraps a body key that was wrapped for this device's public key. */
    fun deriveKey(wrappedKey: ByteArray, mode: KeyMode): ByteArray = Cipher.getInstance(mode.transformation).run {
        init(Cipher.UNWRAP_MODE, keys().private)
        unwrap(wrappedKey, "AES", Cipher.SECRET_KEY).encoded
    }

    fun decrypt(key: SecretKey, nonce: ByteArray, body: ByteArray): ByteArray = Cipher.getInstance(SYM).run {
        init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, nonce))
        doFinal(body)
    }

    /** Whether [signature] is a SHA256withRSA signature of [data] by the X.509 public [key]. */
    fun verifySignature(key: ByteArray, data: ByteArray, signature: ByteArray): Boolean = runCatching {
        Signature.getInstance(SIGNATURE).run {
            initVerify(KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(key)))
            update(data)
            verify(signature)
        }
    }.getOrDefault(false)

    private fun keys(): KeyPair = keyPair ?: throw IllegalStateException("The device key pair has not been created")

    private companion object {
        const val SYM = "AES/GCM/NoPadding"
        const val SIGNATURE = "SHA256withRSA"
        val json = Json { ignoreUnknownKeys = true }

        fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
    }
}
