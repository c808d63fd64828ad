package app.device

import android.app.Application

import com.inmobile.MMEController

class RegistrationTask(
    private val application: Application,
    private val controller: MMEController,
    private val requestId: String,
    private val messageData: ByteArray,
    private val applicationKey: String,
    private val applicationKeyVersion: String,
    private val headers: Map<String, String>,
) {
    suspend fun run(): Map<String, Any> {
        CoroutineRunner.requireContext(application)
        // Builds endpoints from the request data; the null leaves the app id unset, and the register
        // URL is the log URL too (a registered device sends its headers there).
        val endpoints = controller.apiHelper.create(
            requestId,
            messageData,
            applicationKey,
            null,
            applicationKeyVersion,
            applicationKeyVersion,
        )

        // Fetch must finish before headers are sent; only fetchMapLogs supplies the returned map.
        InMobileClient.fetchInternal(application, config = endpoints)
        return controller.inMobile.fetchMapLogs(headers)
    }
}
