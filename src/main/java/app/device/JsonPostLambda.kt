/*
 * Posts the stored body string as UTF-8 JSON to the URL produced by client.buildUrl, then sends
 * that request through the same client when invoked.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class JsonPostLambda(
  private val client: ApiClient,
  private val url: String,
  private val body: String
) {
  public suspend operator fun CoroutineScope.invoke() {
    val request: Request =
      Request.Builder().url(client.buildUrl(url)).post(
        body.toRequestBody("application/json; charset=utf-8".toMediaType())
      ).build()
    client.send(request)
  }
}
