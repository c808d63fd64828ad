package app.device

import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PayloadCryptoTest {

    private val serverKeys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    /** The device's crypto, made as the SDK makes it, with the server's signing key from the config. */
    private fun device(): CryptoProvider = UsbSessionFactory.createSession(RuntimeEnvironment.getApplication()).apply {
        createRsaKey()
        serverPublicKey = serverKeys.public.encoded
    }

    /** What the server sends: the body AES-encrypted under a key wrapped for [device], the header PSS-signed. */
    private fun serverPayload(device: CryptoProvider, body: ByteArray, messageId: String): EncryptedPayload {
        val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val rsa = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
        val devicePublic = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(device.publicKey().encoded))
        val wrapped = Cipher.getInstance(rsa).run { init(Cipher.ENCRYPT_MODE, devicePublic); doFinal(aesKey.encoded) }
        val encrypted = Cipher.getInstance("AES/CBC/PKCS5Padding").run { init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv)); doFinal(body) }
        val digest = sha256(body).joinToString("") { "%02x".format(it) }
        val header = HeaderData(
            AntiReplay(messageId, Instant.now().toString()),
            Crypto(listOf(base64(device.publicKey().encoded)), base64(serverKeys.public.encoded), base64(wrapped), base64(iv), digest,
                "SHA-256", "RSASSA-PSS", rsa, "AES/CBC/PKCS5Padding", "base64", ""),
        )
        val headerBytes = Json.encodeToString(HeaderData.serializer(), header).encodeToByteArray()
        val signature = Signature.getInstance("RSASSA-PSS").run {
            setParameter(PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1))
            initSign(serverKeys.private); update(headerBytes); sign()
        }
        return EncryptedPayload(base64(encrypted), PayloadHeader(base64(headerBytes), digest, true), IntegrityInfo(base64(signature)))
    }

    @Test
    fun serverPayloadDecryptsForItsDeviceAndItsHeaderSignatureHolds() {
        val device = device()
        val body = "{\"version\":1.0,\"objs\":[]}".encodeToByteArray()
        // The envelope goes over the wire as JSON.
        val wire = Json.encodeToString(EncryptedPayload.serializer(), serverPayload(device, body, "1.abc"))
        val received = Json.decodeFromString(EncryptedPayload.serializer(), wire)
        val headerBytes = received.header.getText().encodeToByteArray()
        val signature = decodeBase64(received.integrity.getValue())

        assertArrayEquals(body, device.decryptPayload(received.encryptedBody, headerBytes, device.operationalIvRef, device.operationalKeyRef))
        assertTrue(device.verifySignature(device.serverPublicKey, headerBytes, signature))
        assertEquals("1.abc", Json.decodeFromString(HeaderData.serializer(), received.header.getText()).antiReplayRef.messageIdValue())

        // A header changed on the way, or a signature checked against another key, is refused.
        val forged = headerBytes.copyOf().also { it[it.size / 2] = (it[it.size / 2] + 1).toByte() }
        assertFalse(device.verifySignature(device.serverPublicKey, forged, signature))
        assertFalse(device.verifySignature(device.publicKey().encoded, headerBytes, signature))
        // Once the device key is replaced, the old payload's key no longer unwraps.
        device.clearKeys()
        device.createRsaKey()
        assertTrue(runCatching { device.decryptPayload(received.encryptedBody, headerBytes, device.operationalIvRef, device.operationalKeyRef) }.isFailure)
    }

    @Test
    fun responseObjectsDecodeByTheirSerialNames() {
        val text = """{"version":1.0,"objs":[{"type":"log_response","data":{"transactionId":"t-1"}},{"type":"error","data":{"type":"bad"}}]}"""
        // The handwritten response serializer and the plugin's read the same wire form.
        val viaHandwritten = Json.decodeFromString(ResponseSerializer, text)
        val viaPlugin = Json.decodeFromString(ProcessedPayload.serializer(), text)
        assertEquals(viaPlugin, viaHandwritten)
        assertEquals(listOf(LogResponse(LogResponseData("t-1")), ErrorResponse(ErrorDetail("bad"))), viaHandwritten.items)
        assertEquals(viaPlugin, Json.decodeFromString(ResponseSerializer, Json.encodeToString(ResponseSerializer, viaPlugin)))

        // The SDK's Json keeps an object of an unknown type instead of failing the whole response.
        val codec = koinApplication { modules(module { SerializationModule(this) }) }.koin.get<JsonCodec>()
        val mixed = codec.decodeFromString(text.replace("\"error\"", "\"future_item\""), ProcessedPayload.serializer())
        assertEquals(LogResponse(LogResponseData("t-1")), mixed.items[0])
        assertEquals("future_item", (mixed.items[1] as UnrecognizedApplicationObject).type)
    }
}
