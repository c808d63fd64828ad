package app.device

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The SDK's network ("network" of the facades): OkHttp calls to the URLs that the config holds
 * (register, log and burst URLs) or that the caller hands in. No address is built in.
 */
class ApiClient(private val client: OkHttpClient = OkHttpClient.Builder().build()) {

    fun buildUrl(url: String): HttpUrl = url.trim().toHttpUrl()

    /** Runs the request; a non-2xx answer throws, an empty body gives null. */
    suspend fun executeRequest(request: Request): ByteArray? = withContext(Dispatchers.IO) {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} from ${request.url}")
            response.body?.bytes()?.takeIf { it.isNotEmpty() }
        }
    }

    suspend fun send(request: Request): ByteArray? = executeRequest(request)

    /** Posts a JSON body (burst mode). */
    suspend fun send(url: String, body: String): ByteArray? = coroutineScope {
        executeRequest(Request.Builder().url(buildUrl(url)).post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build())
    }

    /** Posts a payload as the multipart "payload" part, with the account and app ids as headers. */
    suspend fun send(url: String, payload: ByteArray?, accountId: String?, appId: String?): ByteArray = coroutineScope {
        UploadPayloadCoroutine(this@ApiClient, payload ?: ByteArray(0), accountId, appId, url)(this)
    }

    suspend fun sendPayload(url: String, payload: ByteArray?, accountId: String?, appId: String?): ByteArray =
        send(url, payload, accountId, appId)

    suspend fun uploadLogs(url: String, eventMap: ByteArray?, accountId: String?, appId: String?): ByteArray =
        send(url, eventMap, accountId, appId)

    suspend fun unregisterDevice(url: String, payload: ByteArray?, accountId: String?, appId: String?): ByteArray =
        send(url, payload, accountId, appId)

    suspend fun requestPendingMessages(url: String, payload: ByteArray?, accountId: String?, appId: String?): ByteArray =
        send(url, payload, accountId, appId)

    /** The deprecated multipart upload: the payload part alone, to the caller's URL. */
    suspend fun upload(url: String, data: ByteArray): ByteArray = send(url, data, null, null)
}
