// Replacement for the server of the device-data SDK (app.device, API com.inmobile), for tests and the
// start command: a small HTTP server on 127.0.0.1 that takes the SDK's encrypted, signed payloads and
// answers each request in them, computed from the request; nothing is canned.
// A payload is the multipart part "payload" (the account and app ids ride in headers): a JSON envelope
// whose header the device signs (RSASSA-PSS) and which carries an anti-replay id and time, and whose
// gzipped JSON body is AES-encrypted under a key wrapped (RSA-OAEP) for this server's encryption key.
// The answer is sealed the same way for the device's key and signed with this server's signing key.
// Paths (the SDK's config URLs): /register (registerURL), /log (logURL) and /events (a custom-events
// URL) are the one payload endpoint; /burst/<accountID>/<id> (burstURL) takes burst mode's plain log.
// The server grants no licence: the instruction set it sends at registration names no entitlement and
// expires when it is given, and requests for licensed services (sigfile lists, risk models, in-app
// authentication messages and enrollment) are refused with the SDK's "license_expired" error.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class DeviceDataServer {

    private val signingKeys = rsaKeyPair()
    private val encryptionKeys = rsaKeyPair()
    /** Registered devices: the device's public key (base64 X.509) to its account. */
    private val devices = ConcurrentHashMap<String, String>()
    /** Anti-replay: each device's message ids seen within the window, with their times. */
    private val seenMessages = ConcurrentHashMap<String, Long>()
    private val random = SecureRandom()
    /** Every request opened from a payload, as its JSON text, in arrival order (what reached the server). */
    val received = CopyOnWriteArrayList<String>()
    private var server: HttpServer? = null

    /** The base of the SDK's config URLs, on this machine. */
    val baseUrl: String get() = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + server!!.address.port

    /** Starts on [port] of 127.0.0.1; 0 takes a free port (see [baseUrl]). */
    fun start(port: Int = 0): DeviceDataServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            for (path in listOf("/register", "/log", "/events")) createContext(path) { answer(it, ::payload) }
            createContext("/burst/") { answer(it, ::burst) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    /** The server-keys message the SDK is initialised with: both public keys as hex of their X.509 bytes. */
    fun serverKeysMessage(): String = buildJsonObject {
        put("encryptionPubKey", hex(encryptionKeys.public.encoded))
        put("encryptionPubKeyType", "RSA")
        put("encryptionAlgorithm", RSA_CIPHER)
        put("signature", hex(pss().run { initSign(signingKeys.private); update(encryptionKeys.public.encoded); sign() }))
        put("signatureType", "RSASSA-PSS")
        put("signingPubKey", hex(signingKeys.public.encoded))
        put("signingPubKeyType", "RSA")
    }.toString()

    /** The SDK's config for [accountId] (the JSON that ConfigLoader reads), its URLs pointing at this server. */
    fun configJson(accountId: String, appId: String? = null): String = buildJsonObject {
        put("accountID", accountId)
        put("serverKeys", Json.parseToJsonElement(serverKeysMessage()))
        put("appID", appId)
        put("registerURL", "$baseUrl/register")
        put("logURL", "$baseUrl/log")
        put("burstURL", "$baseUrl/burst")
    }.toString()

    private fun answer(exchange: HttpExchange, handle: (HttpExchange) -> ByteArray) {
        val reply = try {
            200 to handle(exchange)
        } catch (e: Exception) {
            400 to (e.message ?: e.toString()).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", if (reply.first == 200) "application/json" else "text/plain")
        exchange.sendResponseHeaders(reply.first, reply.second.size.toLong())
        exchange.responseBody.use { it.write(reply.second) }
    }

    /** Opens a payload, answers each request in it, and seals the answers for the sending device. */
    private fun payload(exchange: HttpExchange): ByteArray {
        val envelope = Json.parseToJsonElement(multipartPart(exchange, "payload").decodeToString()).jsonObject
        val headerBytes = Base64.getDecoder().decode(envelope.obj("header").text("data"))
        val header = Json.parseToJsonElement(headerBytes.decodeToString()).jsonObject
        val crypto = header.obj("crypto")
        val deviceKey = crypto.text("signingPubkey")
        require(crypto.getValue("peerEncPubkey").jsonArray.any { it.jsonPrimitive.content == b64(encryptionKeys.public.encoded) }) {
            "The payload is not encrypted for this server"
        }
        val signature = Base64.getDecoder().decode(envelope.obj("integrity").text("signature"))
        require(pss().run { initVerify(publicKey(deviceKey)); update(headerBytes); verify(signature) }) { "The payload's header signature does not verify" }
        checkReplay(deviceKey, header.obj("antiReplay"))
        val aesKey = Cipher.getInstance(RSA_CIPHER).run {
            init(Cipher.DECRYPT_MODE, encryptionKeys.private)
            doFinal(Base64.getDecoder().decode(crypto.text("wrappedSymEnckey")))
        }
        val body = Cipher.getInstance(AES_CIPHER).run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"), IvParameterSpec(Base64.getDecoder().decode(crypto.text("iv"))))
            doFinal(Base64.getDecoder().decode(envelope.text("encryptedBody")))
        }
        require(hex(sha256(body)) == crypto.text("bodyMd")) { "The payload's body digest does not match" }
        val plain = if (envelope.obj("header")["gzip"]?.jsonPrimitive?.booleanOrNull == true) GZIPInputStream(body.inputStream()).readBytes() else body
        val bundle = Json.parseToJsonElement(plain.decodeToString()).jsonObject
        val accountId = exchange.requestHeaders.entries.firstOrNull { it.key.lowercase().endsWith("-account-id") }?.value?.firstOrNull()
        val answers = bundle.getValue("objs").jsonArray.mapNotNull { respond(deviceKey, accountId, it.jsonObject) }
        return seal(deviceKey, buildJsonObject { put("version", 1.0f); put("objs", JsonArray(answers)) })
    }

    /** The answer to one request, or null where the request takes none. */
    private fun respond(deviceKey: String, accountId: String?, request: JsonObject): JsonObject? {
        received += request.toString()
        val type = request.text("type")
        if (type == "registration_request") return register(deviceKey, accountId, request.obj("data"))
        val account = devices[deviceKey] ?: return errorItem("device_not_registered")
        if (accountId != null && accountId != account) return errorItem("account_mismatch")
        return when (type) {
            // A log's transaction id is the server's: made from the device and what it logged.
            "aggregate_log", "custom" -> item("log_response", buildJsonObject {
                put("transactionId", UUID.nameUUIDFromBytes((deviceKey + request).toByteArray()).toString())
            })
            "unregister" -> {
                devices.remove(deviceKey)
                null
            }
            "device_token", "afa_token", "uba_token" -> null
            in LICENSED -> errorItem("license_expired")
            else -> errorItem("unsupported_request")
        }
    }

    /** Registers the key that signed the request for its account, and instructs it: no entitlement, replay detection on. */
    private fun register(deviceKey: String, accountId: String?, data: JsonObject): JsonObject {
        val account = data["accountGUID"]?.jsonPrimitive?.contentOrNull
        if (account.isNullOrEmpty() || (accountId != null && accountId != account)) return errorItem("account_mismatch")
        if (data.text("publicSigningKey") != deviceKey) return errorItem("key_mismatch")
        devices[deviceKey] = account
        return item("server_instruction_set", buildJsonObject {
            putJsonObject("entitlement") {
                putJsonArray("entitlements") {}
                put("expiration_date", System.currentTimeMillis())
            }
            putJsonObject("logging") {
                putJsonArray("disabledLogs") {}
                putJsonObject("replayDetection") {
                    put("status", "enable")
                    put("thresholdTime", REPLAY_WINDOW_MS / 1000)
                }
                put("sdkDebugLoggingStateEnabled", false)
            }
        })
    }

    /** A message id is "<version>.<nonce>"; it must be new for its device and its time within the window. */
    private fun checkReplay(deviceKey: String, antiReplay: JsonObject) {
        val messageId = antiReplay.text("messageId").split(".", limit = 2)
        require(messageId.size == 2 && (messageId[0].toIntOrNull() ?: -1) >= 0) { "Replay detection: bad message id" }
        val time = Instant.parse(antiReplay.text("time")).toEpochMilli()
        val now = System.currentTimeMillis()
        require(abs(now - time) < REPLAY_WINDOW_MS) { "Replay detection: message expired" }
        seenMessages.values.removeIf { now - it >= REPLAY_WINDOW_MS }
        require(seenMessages.putIfAbsent(deviceKey + "/" + messageId[1], time) == null) { "Replay detection: duplicate message id" }
    }

    /** Burst mode: a plain aggregate log for the account, under the id the SDK gave it; the answer is its receipt. */
    private fun burst(exchange: HttpExchange): ByteArray {
        val segments = exchange.requestURI.path.removePrefix("/burst/").split("/")
        require(segments.size == 2 && segments.none { it.isEmpty() }) { "A burst message goes to /burst/<accountID>/<id>" }
        val log = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
        require(log.text("type") == "aggregate_log") { "A burst message is an aggregate log" }
        return buildJsonObject {
            put("accountID", segments[0])
            put("receipt", segments[1])
            put("logs", log.obj("data").size)
        }.toString().toByteArray()
    }

    /** Gzips, encrypts and signs [response] for the device with the public key [deviceKey]. */
    private fun seal(deviceKey: String, response: JsonObject): ByteArray {
        val body = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(response.toString().toByteArray()) } }.toByteArray()
        val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val wrapped = Cipher.getInstance(RSA_CIPHER).run { init(Cipher.ENCRYPT_MODE, publicKey(deviceKey)); doFinal(aesKey.encoded) }
        val encrypted = Cipher.getInstance(AES_CIPHER).run { init(Cipher.ENCRYPT_MODE, aesKey, IvParameterSpec(iv)); doFinal(body) }
        val digest = hex(sha256(body))
        val nonce = (1..16).map { ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)] }.joinToString("")
        val header = buildJsonObject {
            putJsonObject("antiReplay") {
                put("messageId", "1.$nonce")
                put("time", Instant.now().toString())
            }
            putJsonObject("crypto") {
                putJsonArray("peerEncPubkey") { add(deviceKey) }
                put("signingPubkey", b64(signingKeys.public.encoded))
                put("wrappedSymEnckey", b64(wrapped))
                put("iv", b64(iv))
                put("bodyMd", digest)
                put("antiTamperMd", "SHA-256")
                put("antiTamperMode", "RSASSA-PSS")
                put("asym", RSA_CIPHER)
                put("sym", AES_CIPHER)
                put("encode", "base64")
                put("wrappedSymIntegKey", "")
            }
        }.toString().toByteArray()
        val signature = pss().run { initSign(signingKeys.private); update(header); sign() }
        return buildJsonObject {
            put("encryptedBody", b64(encrypted))
            putJsonObject("header") {
                put("data", b64(header))
                put("digest", digest)
                put("gzip", true)
            }
            putJsonObject("integrity") { put("signature", b64(signature)) }
        }.toString().toByteArray()
    }

    /** The bytes of the form-data part [name] of a multipart request. */
    private fun multipartPart(exchange: HttpExchange, name: String): ByteArray {
        val boundary = Regex("boundary=\"?([^\";]+)").find(exchange.requestHeaders.getFirst("Content-Type").orEmpty())?.groupValues?.get(1)
            ?: throw IllegalArgumentException("Not a multipart request")
        val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
        for (part in body.split("--$boundary")) {
            val end = part.indexOf("\r\n\r\n")
            if (end >= 0 && Regex("(^|[;\\s])name=\"$name\"").containsMatchIn(part.substring(0, end))) {
                return part.substring(end + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            }
        }
        throw IllegalArgumentException("No \"$name\" part")
    }

    private fun item(type: String, data: JsonElement) = buildJsonObject {
        put("type", type)
        put("data", data)
    }

    private fun errorItem(type: String) = item("error", buildJsonObject { put("type", type) })

    private fun JsonObject.text(key: String): String =
        this[key]?.jsonPrimitive?.contentOrNull ?: throw IllegalArgumentException("Missing \"$key\"")

    private fun JsonObject.obj(key: String): JsonObject =
        this[key] as? JsonObject ?: throw IllegalArgumentException("Missing \"$key\"")

    private fun publicKey(base64: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(base64)))

    // The same signature the SDK makes: RSASSA-PSS over SHA-256, MGF1-SHA-256, a 32-byte salt.
    private fun pss(): Signature = runCatching { Signature.getInstance("SHA256withRSA/PSS") }.getOrElse {
        Signature.getInstance("RSASSA-PSS").apply { setParameter(PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1)) }
    }

    private companion object {
        const val RSA_CIPHER = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
        const val AES_CIPHER = "AES/CBC/PKCS5Padding"
        const val ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        const val REPLAY_WINDOW_MS = 43_200_000L
        /** Requests for services behind the licence (entitlements INMOBILE, INAUTHENTICATE). */
        val LICENSED = setOf(
            "request", "request_delta", "mobile_risk_model_request", "customer_messages_get",
            "acknowledge_inauthenticate_message", "update_inauthenticate_enrollment", "inauthenticate_device_token"
        )

        fun rsaKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

        fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

        fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }

        fun b64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
    }
}
