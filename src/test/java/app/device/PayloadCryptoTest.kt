package app.device

import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayloadCryptoTest {

    /** A device session and a server session that know each other's public keys. */
    private fun pair(): Pair<UsbSessionImpl, UsbSessionImpl> {
        val device = UsbSessionImpl().apply { createRsaKey() }
        val server = UsbSessionImpl().apply { createRsaKey() }
        device.serverPublicKey = server.publicKey().encoded
        device.serverEncryptionKey = server.publicKey().encoded
        server.serverPublicKey = device.publicKey().encoded
        server.serverEncryptionKey = device.publicKey().encoded
        return device to server
    }

    @Test
    fun payloadEncryptedForThePeerDecryptsAndItsHeaderSignatureHolds() {
        val (device, server) = pair()
        val body = "{\"version\":1.0,\"objs\":[]}".encodeToByteArray()
        val payload = server.encryptPayload(body, "nonce123")
        // The envelope goes over the wire as JSON.
        val received = Json.decodeFromString(EncryptedPayload.serializer(), Json.encodeToString(EncryptedPayload.serializer(), payload))
        val headerBytes = received.header.getText().encodeToByteArray()

        assertArrayEquals(body, device.decryptPayload(received.encryptedBody, headerBytes))
        assertTrue(device.verifySignature(device.serverPublicKey, headerBytes, decodeBase64(received.integrity.getValue())))
        val header = Json.decodeFromString(HeaderData.serializer(), received.header.getText())
        assertEquals("1.nonce123", header.antiReplayRef.messageIdValue())

        // A header changed on the way, or signed by another key, is refused.
        val forged = headerBytes.copyOf().also { it[it.size / 2] = (it[it.size / 2] + 1).toByte() }
        assertFalse(device.verifySignature(device.serverPublicKey, forged, decodeBase64(received.integrity.getValue())))
        assertFalse(device.verifySignature(device.publicKey().encoded, headerBytes, decodeBase64(received.integrity.getValue())))
    }

    @Test
    fun onlyTheReceiverCanUnwrapTheBodyKey() {
        val (device, server) = pair()
        val payload = server.encryptPayload("secret".encodeToByteArray(), "n")
        val other = UsbSessionImpl().apply { createRsaKey() }
        assertTrue(runCatching { other.decryptPayload(payload.encryptedBody, payload.header.getText().encodeToByteArray()) }.isFailure)
        assertTrue(runCatching { device.clearKeys(); device.checkKeys() }.isFailure)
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
