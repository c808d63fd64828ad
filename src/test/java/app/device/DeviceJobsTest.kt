package app.device

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.inmobile.InAuthenticateMessage
import com.inmobile.InMobileCallback
import com.inmobile.InMobileException
import com.inmobile.InMobileFailedException
import com.inmobile.InvalidParameterException
import com.inmobile.InvalidResponseException
import com.inmobile.MME
import com.inmobile.MMEConstants.DISCLOSURES
import com.inmobile.MMEConstants.Logs
import com.inmobile.MMEConstants.MLEventType
import com.inmobile.MMEController
import com.inmobile.MMEWrapper
import com.inmobile.MMEWrapperCallback
import com.inmobile.MMEWrapperConfiguration
import com.inmobile.sse.models.CustomerMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import stubserver.DeviceDataServer

/**
 * The device-data SDK's jobs, each through its public entry (MMEWrapper, MME, MMEController) as a
 * caller makes it, against the replacement of its server on 127.0.0.1. The server grants no licence,
 * so the jobs behind it end in the SDK's own licence error.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = DeviceDataServer().start()
    private val logUrl = "${server.baseUrl}/log"
    /** The server's transaction ids are name-based (version 3) UUIDs; the SDK's own fallback is the caller's id or a random one. */
    private val uuid = Regex("[0-9a-f]{8}-[0-9a-f]{4}-3[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}")

    @After fun stop() = server.stop()

    private fun config(account: String, appID: String? = "app-1") = MMEWrapperConfiguration(
        accountGUID = account, serverKeysMessage = server.serverKeysMessage().toByteArray(), appID = appID,
        registerURL = "${server.baseUrl}/register", logURL = logUrl, burstURL = "${server.baseUrl}/burst",
    )

    /** The result of a callback entry point: its value, or the exception it reported. */
    private fun <T> call(start: (InMobileCallback<T>) -> Unit): Result<T?> = runBlocking {
        val done = CompletableDeferred<Result<T?>>()
        start { result, e -> done.complete(if (e == null) Result.success(result) else Result.failure(e)) }
        withTimeout(60_000) { done.await() }
    }

    private fun wrapper(start: (MMEWrapperCallback) -> Unit): Result<Map<String, Any>?> =
        call<Map<String, Any>> { callback -> start { result, e -> callback.onComplete(result, e) } }

    /** Posts a payload that MME built to the server, as the app does itself. */
    private suspend fun send(payload: ByteArray?) = InMobileCore.get(ApiClient::class).sendPayload(logUrl, payload, "acct-1", "app-1")

    private fun isRegistered() = call<Boolean> { MME().isRegistered(it) }.getOrThrow()!!

    /** Sets the SDK up for acct-1 and registers the device (the first list update of an unregistered device registers it). */
    private fun registered() {
        runBlocking { MMEWrapper.setup(context, config("acct-1")) }
        wrapper { MMEWrapper.updateSignatureFiles(context, config("acct-1"), it) }.getOrThrow()
        assertTrue(isRegistered())
    }

    private inline fun <reified E : InMobileException> assertFails(message: String, result: Result<*>) {
        val e = result.exceptionOrNull()
        assertTrue("expected ${E::class.simpleName}, got $e", e is E)
        assertEquals(message, e!!.message)
    }

    private val licenceError = "The SDK license does not include [INMOBILE, INAUTHENTICATE]"
    private val expired = "The SDK license is expired"
    private val edition = "Biometrics features are only available in the \"full\" library versions, you are running \"standard\"."

    @Test fun initialise() = runBlocking {
        val first = MMEWrapper.setup(context, config("acct-1"))!!
        assertEquals("acct-1" to "app-1", first.accountID to first.appID)
        assertEquals(server.serverKeysMessage().substringAfter("\"signingPubKey\":\"").substringBefore('"'), first.serverKeys.signingPubKey)
        val second = MMEWrapper.setup(context, config("acct-2", appID = null))!!
        assertEquals("acct-2" to null, second.accountID to second.appID)
        assertEquals(logUrl, second.logURL)
        assertFalse(isRegistered()) // setting up does not register
        assertFails<InvalidParameterException>("AccountGUID is null or empty during initialize",
            runCatching { MMEWrapper.setup(context, MMEWrapperConfiguration("", ByteArray(0))) })
        assertFails<InMobileFailedException>("Failed to deserialize the server keys",
            runCatching { MMEWrapper.setup(context, MMEWrapperConfiguration("acct-1", "not json".toByteArray())) })
    }

    @Test fun register() = runBlocking {
        val keys = server.serverKeysMessage().toByteArray()
        val registerUrl = "${server.baseUrl}/register"
        repeat(2) { // as an app does on each launch: the registered device then sends its headers
            call<Map<String, Any>> { MMEController().initialize(context, "acct-1", keys, "ad-1", registerUrl, mapOf("app" to "test"), it) }.getOrThrow()
        }
        assertTrue(isRegistered())
        assertTrue(server.received.any { "\"vars\":{\"app\":\"test\"}" in it })
        // A forced registration for another account: the server then takes that account's logs from the device.
        val forced = call<Map<String, Any>> {
            MMEController().initialize(context, "app-2", "acct-2", keys, "ad-2", registerUrl, mapOf(), true, "tx-r", it)
        }.getOrThrow()!!
        assertEquals("tx-r", forced["transactionId"]) // the server gives a registration no id
        assertTrue(isRegistered())
        assertTrue(uuid.matches(MMEController().sendLogs(logUrl, listOf(Logs.DEVICE_INFO.toString()))["transactionId"].toString()))
        assertFails<InvalidParameterException>("ServerKeysMessage is null or empty during initialize",
            call<Map<String, Any>> { MMEController().initialize(context, "acct-1", ByteArray(0), "ad-1", "x", mapOf(), it) })
    }

    @Test fun sendDeviceData() = runBlocking {
        registered()
        val first = MMEWrapper.sendDeviceData(context, "tx-1", mapOf(DISCLOSURES.LOCATION to true), listOf(Logs.DEVICE_INFO.toString()))
        val second = MMEWrapper.sendDeviceData(context, "tx-2", mapOf(DISCLOSURES.PHONE_STATE to false), listOf(Logs.ROOT_INFO.toString()))
        // The transaction ids are the server's, made from what each payload logged.
        assertTrue(uuid.matches(first["transactionId"].toString()))
        assertNotEquals(first["transactionId"], second["transactionId"])
    }

    @LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST) // the location fix reaches the SDK on the main looper
    @Test fun sendLogs() = runBlocking {
        registered()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.8566; longitude = 2.3522; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val ids = listOf(Logs.ROOT_INFO.toString(), Logs.MALWARE_INFO.toString(), "polling_gps_location_logs").map { log ->
            MMEController().sendLogs(logUrl, listOf(log), mapOf("step" to log), "app-1", mapOf(DISCLOSURES.LOCATION to true))
        }
        val custom = call<Map<String, Any>> { MMEController().sendCustomLog(logUrl, mapOf("amount" to "12.50"), "tx-c", mapOf(), it) }
        assertEquals(3, ids.map { it["transactionId"] }.filter { uuid.matches(it.toString()) }.toSet().size)
        assertTrue(uuid.matches(custom.getOrThrow()!!["transactionId"].toString()))
        // The custom map and the GPS fix reach the server.
        assertTrue(server.received.any { "\"vars\":{\"amount\":\"12.50\"}" in it })
        assertTrue(server.received.any { "\"polling_gps_location_logs\"" in it && "48.8566" in it })
        // The root state itself (not its log) is behind the licence.
        assertFails<InMobileFailedException>(licenceError, runCatching { MME().getRootDetectionState(true) })
        assertFails<InvalidParameterException>("ServerURL parameter is null or empty",
            call<Map<String, Any>> { MMEController().sendLogs("", listOf(Logs.ROOT_INFO.toString()), mapOf(), "tx", mapOf(), it) })
        assertFails<InvalidParameterException>("CustomLog parameter is null or empty",
            call<Map<String, Any>> { MMEController().sendCustomLog(logUrl, mapOf(), "tx-c", mapOf(), it) })
    }

    @Test fun updateLists() = runBlocking {
        registered()
        // Once registered, the lists are fetched; they are behind the licence.
        assertFails<InMobileFailedException>(licenceError, wrapper { MMEWrapper.updateSignatureFiles(context, config("acct-1"), it) })
        assertFails<InMobileFailedException>(licenceError,
            runCatching { MMEController().requestListUpdate("device-1", listOf("root", "malware"), null) })
        assertFails<InvalidParameterException>("ListType parameter is null or empty", call<String?> { MME().getListVersion("", it) })
    }

    @Test fun customerMessages() {
        registered()
        // The server refuses in-app authentication messages with the licence error, which the SDK raises.
        assertFails<InMobileFailedException>(expired, call { MMEController().getPendingMessages(logUrl, "token-1", it) })
        // The callback and blocking answers reach the server (which refuses them the same way).
        val message = InAuthenticateMessage("m-1", message = CustomerMessage("text", "Approve?"))
        assertFails<InMobileFailedException>(expired, call { MMEController().sendCustomerResponse(logUrl, message, "accept", "", null, it) })
        assertFails<InMobileFailedException>(expired, runCatching { MMEController().sendCustomerResponse(logUrl, message, "accept", "", null) })
    }

    @Test fun sendDisclosures() {
        registered()
        val sent = wrapper { MMEWrapper.sendDisclosures(context, "tx-d", mapOf(DISCLOSURES.LOCATION to true, DISCLOSURES.PHONE_STATE to false), it) }
        assertTrue(uuid.matches(sent.getOrThrow()!!["transactionId"].toString()))
    }

    @Test fun updateDeviceToken() = runBlocking {
        registered()
        assertFails<InMobileFailedException>(expired, runCatching { MMEController().updateDeviceToken("token-1", logUrl) })
        // MME builds the payload for the app to send, and keeps the token it was given.
        val payload = MME().generateUpdateDeviceTokenPayload("token-2")
        assertTrue(call<Boolean> { MME().isDeviceTokenUpdated("token-2", it) }.getOrThrow()!!)
        assertFalse(call<Boolean> { MME().isDeviceTokenUpdated("token-1", it) }.getOrThrow()!!)
        // A response under another response's signature is refused, and does not use up the genuine one's message id.
        val (genuine, other) = listOf(payload, MME().generateUpdateDeviceTokenPayload("token-2"))
            .map { Json.parseToJsonElement(send(it).decodeToString()).jsonObject }
        val forged = JsonObject(genuine + ("integrity" to other.getValue("integrity"))).toString().encodeToByteArray()
        assertFails<InvalidResponseException>("Failed to validate response payload signature", runCatching { MME().handlePayload(forged) })
        assertFails<InMobileFailedException>(expired, runCatching { MME().handlePayload(genuine.toString().encodeToByteArray()) })
        assertFails<InvalidParameterException>("ServerURL parameter is null or empty",
            call<Map<String, Any>> { MMEController().updateDeviceToken(null, "token-1", it) })
    }

    @Test fun biometricAuthentication() {
        registered()
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        assertFails<InMobileFailedException>(edition,
            call<Boolean> { MME().isBiometricSupported(it) })
        // Authenticating is refused the same way, and shows no prompt.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val prompt = BiometricPrompt.PromptInfo.Builder().setTitle("Sign in").setNegativeButtonText("Cancel").build()
        assertFails<InMobileFailedException>(edition,
            runCatching { runBlocking { MME().authenticate(activity, prompt, object : BiometricPrompt.AuthenticationCallback() {}) } })
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test fun riskScoring() {
        registered()
        assertFails<InMobileFailedException>(licenceError, call { MME().getEventStatus(MLEventType.LOGIN, it) })
        assertFails<InMobileFailedException>(licenceError, call { MME().getEventStatus(MLEventType.PAYMENT, it) })
    }

    @Test fun unregister() = runBlocking {
        registered()
        val payload = MME().unRegister(context)
        assertFalse(isRegistered())
        // The app sends the payload itself; the server then no longer knows the device, and a log's
        // transaction id stays the caller's.
        assertEquals(emptyMap<String, Any?>(), MME().handlePayload(send(payload)))
        assertEquals("tx-after", MMEWrapper.sendDeviceData(context, "tx-after", mapOf(), listOf(Logs.DEVICE_INFO.toString()))["transactionId"])
    }
}
