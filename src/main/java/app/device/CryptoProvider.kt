package app.device

import android.content.Context
import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.PublicKey
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The SDK's RSA key pair (created, checked and cleared by the state manager) and the AES/RSA
 * operations of the payload protocol. The key pair lives in AndroidKeyStore; where that store is
 * not available (a JVM host such as Robolectric) it is made by the JDK and kept in a private
 * preferences file.
 */
class CryptoProvider(private val context: Context) {

    /** The server's public key (X.509 bytes) that signs response headers; set from the config. */
    var serverPublicKey: ByteArray = ByteArray(0)

    /** The server's public key (X.509 bytes) that request keys are wrapped for; set from the config. */
    var serverEncryptionKey: ByteArray = ByteArray(0)

    /** Names of the response header's crypto fields holding the IV and the wrapped AES key. */
    val operationalIvRef: String = "iv"
    val operationalKeyRef: String = "wrappedSymEnckey"

    private val androidStore: KeyStore? = runCatching { KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) } }.getOrNull()
    private val prefs by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }
    private var keyPair: KeyPair? = null

    fun createRsaKey(): PublicKey {
        val pair = if (androidStore != null) {
            // Purposes encrypt | decrypt | sign | verify.
            val builder = android.security.keystore.KeyGenParameterSpec.Builder(KEY_ALIAS, 15)
                .setKeySize(KEY_SIZE)
                .setDigests(android.security.keystore.KeyProperties.DIGEST_SHA256, android.security.keystore.KeyProperties.DIGEST_SHA1)
                .setEncryptionPaddings(android.security.keystore.KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .setSignaturePaddings(android.security.keystore.KeyProperties.SIGNATURE_PADDING_RSA_PSS)
            KeyPairGenerator.getInstance("RSA", ANDROID_KEY_STORE).apply { initialize(builder.build()) }.generateKeyPair()
        } else {
            KeyPairGenerator.getInstance("RSA").apply { initialize(KEY_SIZE) }.generateKeyPair().also {
                prefs.edit()
                    .putString(PUBLIC_KEY, Base64.encodeToString(it.public.encoded, Base64.NO_WRAP))
                    .putString(PRIVATE_KEY, Base64.encodeToString(it.private.encoded, Base64.NO_WRAP))
                    .commit()
            }
        }
        keyPair = pair
        return pair.public
    }

    /** Throws when the key pair is missing or unusable. */
    fun checkKeys() {
        val pair = loadKeys() ?: throw IllegalStateException("No RSA key pair")
        val probe = "key-check".toByteArray()
        val signed = pssSignature().run { initSign(pair.private); update(probe); sign() }
        check(pssSignature().run { initVerify(pair.public); update(probe); verify(signed) }) { "RSA key pair does not verify" }
    }

    fun clearKeys() {
        keyPair = null
        androidStore?.takeIf { it.containsAlias(KEY_ALIAS) }?.deleteEntry(KEY_ALIAS)
        prefs.edit().remove(PUBLIC_KEY).remove(PRIVATE_KEY).commit()
    }

    fun publicKey(): PublicKey = (loadKeys() ?: throw IllegalStateException("No RSA key pair")).public

    /** Unwraps an AES key that the server wrapped for this device's public key. */
    fun deriveKey(wrappedKey: ByteArray): ByteArray {
        val private = (loadKeys() ?: throw IllegalStateException("No RSA key pair")).private
        return Cipher.getInstance(RSA_CIPHER).run { init(Cipher.DECRYPT_MODE, private); doFinal(wrappedKey) }
    }

    fun decrypt(key: SecretKeySpec, nonce: ByteArray, body: ByteArray): ByteArray =
        Cipher.getInstance(AES_CIPHER).run { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(nonce)); doFinal(body) }

    /**
     * Decrypts a base64 response body with the AES key and IV named by [ivRef]/[keyRef] in the
     * header's crypto object.
     */
    fun decryptPayload(encryptedBody: String, headerData: ByteArray, ivRef: String, keyRef: String): ByteArray {
        val crypto = Json.parseToJsonElement(headerData.decodeToString()).jsonObject.getValue("crypto").jsonObject
        val aesKey = deriveKey(Base64.decode(crypto.getValue(keyRef).jsonPrimitive.content, Base64.NO_WRAP))
        val iv = Base64.decode(crypto.getValue(ivRef).jsonPrimitive.content, Base64.NO_WRAP)
        return decrypt(SecretKeySpec(aesKey, "AES"), iv, Base64.decode(encryptedBody, Base64.NO_WRAP))
    }

    /**
     * Encrypts a request body for the server: a fresh AES key (wrapped for the server's encryption
     * key) and IV, the header carrying the anti-replay id built from [nonce], signed with the device key.
     */
    fun encryptPayload(body: ByteArray, nonce: String): EncryptedPayload {
        val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val serverKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(serverEncryptionKey))
        val wrapped = Cipher.getInstance(RSA_CIPHER).run { init(Cipher.ENCRYPT_MODE, serverKey); doFinal(aesKey.encoded) }
        val encrypted = Cipher.getInstance(AES_CIPHER).run { init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv)); doFinal(body) }
        val digest = HexEncoder.encode(sha256(body))
        val b64 = { bytes: ByteArray -> Base64.encodeToString(bytes, Base64.NO_WRAP) }
        val header = HeaderData(
            AntiReplay("1.$nonce", Instant.now().toString()),
            Crypto(listOf(b64(serverEncryptionKey)), b64(publicKey().encoded), b64(wrapped), b64(iv), digest,
                "SHA-256", "RSASSA-PSS", RSA_CIPHER, AES_CIPHER, "base64", ""),
        )
        val headerBytes = Json.encodeToString(HeaderData.serializer(), header).toByteArray()
        val private = (loadKeys() ?: throw IllegalStateException("No RSA key pair")).private
        val signature = pssSignature().run { initSign(private); update(headerBytes); sign() }
        return EncryptedPayload(b64(encrypted), PayloadHeader(b64(headerBytes), digest, true), IntegrityInfo(b64(signature)))
    }

    /** Checks an RSA-PSS-SHA256 signature made by the holder of the X.509 public key [key]. */
    fun verifySignature(key: ByteArray, data: ByteArray, signature: ByteArray): Boolean = runCatching {
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(key))
        pssSignature().run { initVerify(publicKey); update(data); verify(signature) }
    }.getOrDefault(false)

    private fun pssSignature(): Signature = runCatching { Signature.getInstance("SHA256withRSA/PSS") }.getOrElse {
        Signature.getInstance("RSASSA-PSS").apply {
            setParameter(PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1))
        }
    }

    private fun loadKeys(): KeyPair? {
        keyPair?.let { return it }
        val loaded = if (androidStore != null) {
            val entry = androidStore.getEntry(KEY_ALIAS, null) as? KeyStore.PrivateKeyEntry
            entry?.let { KeyPair(it.certificate.publicKey, it.privateKey) }
        } else {
            val public = prefs.getString(PUBLIC_KEY, null)
            val private = prefs.getString(PRIVATE_KEY, null)
            if (public == null || private == null) null else {
                val factory = KeyFactory.getInstance("RSA")
                KeyPair(
                    factory.generatePublic(X509EncodedKeySpec(Base64.decode(public, Base64.NO_WRAP))),
                    factory.generatePrivate(PKCS8EncodedKeySpec(Base64.decode(private, Base64.NO_WRAP))) as PrivateKey
                )
            }
        }
        keyPair = loaded
        return loaded
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val KEY_ALIAS = "inmobile_rsa_key"
        const val KEY_SIZE = 2048
        const val RSA_CIPHER = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
        const val AES_CIPHER = "AES/CBC/PKCS5Padding"
        const val PREFS_NAME = "inmobile_keys"
        const val PUBLIC_KEY = "rsa_public"
        const val PRIVATE_KEY = "rsa_private"
    }
}
