/*
 * Performs one registration in fixed order: the application context requirement, building
 * registration data through the controller, passing it to InMobileClient, then returning whatever
 * fetchMapLogs yields for the headers.
 */
package app.device

import android.app.Application

import com.inmobile.MMEController

internal suspend fun registrationCoroutine(
    application: Application,
    appId: String,
    controller: MMEController,
    publicEncryptionKey: String,
    macOrVendorBytes: ByteArray,
    appVersion: String,
    sdkToken: String,
    headers: Map<String, String>
): Any {
    CoroutineBridge.requireContext(application)

    // sdkToken fills both of the last two arguments.
    val registrationData = controller.apiHelper.create(
        publicEncryptionKey,
        macOrVendorBytes,
        appVersion,
        appId,
        sdkToken,
        sdkToken
    )
    InMobileClient.fetchInternal(application, appId, registrationData)

    return controller.inMobile.fetchMapLogs(headers)
}
