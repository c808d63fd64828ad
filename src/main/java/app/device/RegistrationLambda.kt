/*
 * Checks the application context, then builds a config from the API key, payload, device id, app
 * id and session token. It passes that config to the client's fetchInternal and finally returns
 * the map logs fetched with the given headers, flag and extra string. These steps run one after
 * another inside the suspend call, so the logs are always requested after fetchInternal has
 * returned.
 */
package app.device

import android.app.Application
import com.inmobile.MMEController

class RegistrationLambda(
    private val application: Application,
    private val appId: String,
    private val controller: MMEController,
    private val apiKey: String,
    private val payload: ByteArray,
    private val deviceId: String,
    private val sessionToken: String,
    private val headers: Map<String, String>,
    private val enabled: Boolean,
    private val extra: String
) {
    suspend fun register(): Map<String, Any> {
        CoroutineRunner.requireContext(application)
        val client = InMobileClient
        val config = controller.apiHelper.create(apiKey, payload, deviceId, appId, sessionToken, sessionToken)
        client.fetchInternal(application, appId, config)
        return controller.inMobile.fetchMapLogs(headers, enabled, extra)
    }
}
