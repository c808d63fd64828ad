/*
 * Sends a byte payload to the server as a multipart form POST and returns the raw response bytes.
 * The body holds one octet-stream part named payload. The URL is passed through client.buildUrl
 * before the request is built.
 */
package app.device

import com.inmobile.InvalidResponseException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class UploadPayloadCoroutine(
    private val client: ApiClient,
    private val payload: ByteArray,
    private val accountId: String?,
    private val appId: String?,
    private val url: String
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        val body = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)

            addPart(
                Headers.Builder().add("Content-Disposition", "form-data; filename=\"file.txt\"; name=\"payload\"").build(),
                payload.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
        }.build()

        val headers = Headers.Builder().apply {
            // A null id is skipped, so the request carries none, one or both of these headers.
            accountId?.let { add("X-Accertify-Account-ID", it) }
            appId?.let { add("X-Accertify-App-ID", it) }
        }.build()

        val request = Request.Builder().apply {
            url(client.buildUrl(this@UploadPayloadCoroutine.url))
            headers(headers)
            post(body)
        }.build()

        // A null result from executeRequest becomes an InvalidResponseException, so callers always
        // get bytes or an exception.
        return client.executeRequest(request)
            ?: throw InvalidResponseException("Invalid response from the server, response body is null or empty")
    }
}
