/*
 * Uploads the named byte payload through the sender's network and returns the bytes that the
 * upload yields.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class PayloadUploadLambda(private val service: MultipartPayloadSender, private val name: String, private val data: ByteArray) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray {
        return service.network.upload(name, data)
    }
}
