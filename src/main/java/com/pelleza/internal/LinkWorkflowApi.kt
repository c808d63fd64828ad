package com.pelleza.internal

import com.pelleza.internal.core.protos.link.api.LinkWorkflowNextRequest
import com.pelleza.internal.core.protos.link.api.LinkWorkflowStartResponse
import com.pelleza.internal.core.protos.link.workflow.primitives.LinkTokenConfiguration
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import pbandk.Message
import pbandk.decodeFromByteArray
import pbandk.encodeToByteArray

/**
 * The Link workflow API: each call posts one protobuf message to the Link server at [baseUrl] and
 * decodes its answer. Blocking; callers run it off the main thread.
 */
class LinkWorkflowApi(private val baseUrl: String) {

    fun start(configuration: LinkTokenConfiguration): LinkWorkflowStartResponse =
        LinkWorkflowStartResponse.decodeFromByteArray(post("link/workflow/start", configuration))

    fun next(request: LinkWorkflowNextRequest): LinkWorkflowStartResponse =
        LinkWorkflowStartResponse.decodeFromByteArray(post("link/workflow/next", request))

    private fun post(path: String, message: Message): ByteArray {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-protobuf")
            connection.outputStream.use { it.write(message.encodeToByteArray()) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                val reason = connection.errorStream?.use { String(it.readBytes()) }
                throw IOException(reason?.takeIf { it.isNotEmpty() } ?: "HTTP ${connection.responseCode}")
            }
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }
}
