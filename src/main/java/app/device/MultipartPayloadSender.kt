package app.device

import com.inmobile.InMobileCallback
import com.inmobile.MMENetworking
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class MultipartPayloadSender(internal val network: ApiClient) : MMENetworking {

    /**
     * Created on the first call to the Future overload, then reused by later calls.
     */
    private val executor: ExecutorService by lazy(ExecutorFactory)

    /**
     * Blocks the calling thread until the upload lambda finishes, so avoid calling it from the
     * main thread.
     */
    internal fun doSendMultipart(serverUrl: String, data: ByteArray): ByteArray = CoroutineRunner.runBlocking(BytesSaveLambda(this, serverUrl, data))

    @Deprecated("MMENetworking is now deprecated")
    override fun sendPayloadMultipart(data: ByteArray, serverUrl: String): Future<ByteArray> = executor.submit(UploadRunnable(this, serverUrl, data))

    @Deprecated("MMENetworking is now deprecated")
    override fun sendPayloadMultipart(data: ByteArray, serverUrl: String, callback: InMobileCallback<ByteArray>) {
        // Returns at once; the outcome is delivered through callback.
        CoroutineRunner.launchWithCallback(callback, PayloadUploadLambda(this, serverUrl, data))
    }

    @Deprecated("MMENetworking is now deprecated")
    override suspend fun sendPayloadMultipartSuspendable(data: ByteArray, serverUrl: String): ByteArray = CoroutineRunner.withInitializedContext(SuspendUploadBlock(this, serverUrl, data))
}
