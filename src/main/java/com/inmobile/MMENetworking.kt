package com.inmobile

import java.util.concurrent.Future

/** Posts a payload to a server URL as a multipart request and hands back the response body. */
interface MMENetworking {
    @Deprecated("MMENetworking is now deprecated")
    fun sendPayloadMultipart(data: ByteArray, serverUrl: String): Future<ByteArray>

    @Deprecated("MMENetworking is now deprecated")
    fun sendPayloadMultipart(data: ByteArray, serverUrl: String, callback: InMobileCallback<ByteArray>)

    @Deprecated("MMENetworking is now deprecated")
    suspend fun sendPayloadMultipartSuspendable(data: ByteArray, serverUrl: String): ByteArray
}
