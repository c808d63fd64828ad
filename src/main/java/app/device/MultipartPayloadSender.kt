package app.device

import com.inmobile.InMobileCallback
import com.inmobile.MMENetworking
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class MultipartPayloadSender(internal val network: ApiClient) : MMENetworking {

    /**
     * Created on the first call to the Future overload, then reused by later calls.
     */
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    /**
     * Blocks the calling thread until the upload lambda finishes, so avoid calling it from the
     * main thread.
     */
    // The deprecated networking calls run as the method codes 7001 (blocking), 7002 (callback) and 7003 (suspend).
    internal fun doSendMultipart(serverUrl: String, data: ByteArray): ByteArray =
        CoroutineRunner.runBlockingIn(7001, null) { network.upload(serverUrl, data) }

    @Deprecated("MMENetworking is now deprecated")
    override fun sendPayloadMultipart(data: ByteArray, serverUrl: String): Future<ByteArray> = executor.submit(Callable { doSendMultipart(serverUrl, data) })

    @Deprecated("MMENetworking is now deprecated")
    override fun sendPayloadMultipart(data: ByteArray, serverUrl: String, callback: InMobileCallback<ByteArray>) {
        // Returns at once; the outcome is delivered through callback.
        CoroutineRunner.launchWithCallback(7002, callback) { PayloadUploadLambda(this@MultipartPayloadSender, serverUrl, data)(this) }
    }

    @Deprecated("MMENetworking is now deprecated")
    override suspend fun sendPayloadMultipartSuspendable(data: ByteArray, serverUrl: String): ByteArray = CoroutineRunner.withInitializedContext(7003) { network.upload(serverUrl, data) }
}
