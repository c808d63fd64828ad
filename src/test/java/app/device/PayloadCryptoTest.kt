package app.device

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

    /** Two ends of the protocol, each a CryptoProvider as the SDK makes it, knowing the other's public key. */
    private fun ends(): Pair<CryptoProvider, CryptoProvider> {
        val app = RuntimeEnvironment.getApplication()
        val device = UsbSessionFactory.createSession(app).apply { createRsaKey() }
        val server = UsbSessionFactory.createSession(app).apply { createRsaKey() }
        device.serverPublicKey = server.publicKey().encoded
        device.serverEncryptionKey = server.publicKey().encoded
        server.serverEncryptionKey = device.publicKey().encoded
        return device to server
    }

    @Test
    fun serverPayloadDecryptsForItsDeviceAndItsHeaderSignatureHolds() {
        val (device, server) = ends()
        val body = "{\"version\":1.0,\"objs\":[]}".encodeToByteArray()
        // The envelope goes over the wire as JSON.
        val wire = Json.encodeToString(EncryptedPayload.serializer(), server.encryptPayload(body, "abc"))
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
    fun requestTheSdkBuildsIsEncryptedForTheServerAndDecodesBack() {
        val (device, server) = ends()
        val codec = koinApplication { modules(module { SerializationModule(this) }) }.koin.get<JsonCodec>()
        val factory = RequestFactory()
        val metadata = EvaluationOutput("app", "pkg", 0, null, "uuid", "Android-1", listOf(NameValuePair("ia_id_3", "dev-3")), emptyList(), null, SignalSet(), null, null)
        val bundle = PayloadBundle(1.0f, listOf(factory.registrationRequest(base64(device.publicKey().encoded), "acct", mapOf("ia_id_3" to "dev-3")), factory.typedRequest("root", "7")), metadata)
        val text = codec.encodeToString(bundle, PayloadBundle.serializer())
        // Each request goes out under its serial name, its fields under their wire names.
        assertTrue(text.contains("\"type\":\"registration_request\"") && text.contains("\"ia_id_3\":\"dev-3\"") && text.contains("\"type\":\"request\""))

        val payload = device.encryptPayload(text.encodeToByteArray(), "n1")
        val headerBytes = payload.header.getText().encodeToByteArray()
        assertTrue(server.verifySignature(device.publicKey().encoded, headerBytes, decodeBase64(payload.integrity.getValue())))
        val plain = server.decryptPayload(payload.encryptedBody, headerBytes, server.operationalIvRef, server.operationalKeyRef)
        assertEquals(bundle, codec.decodeFromString(plain.decodeToString(), PayloadBundle.serializer()))
        // A request kept as JSON while pending comes back as the same request.
        assertEquals(bundle.objs[0], factory.restore(codec.encodeToString(bundle.objs[0], ApiRequest.serializer())))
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
