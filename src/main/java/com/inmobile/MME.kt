package com.inmobile

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.device.AuthenticateCoroutine
import app.device.AuthenticateLambda
import app.device.BiometricAuthFlow
import app.device.ConfigFactory
import app.device.ConfigInitLambda
import app.device.CoroutineRunner
import app.device.CustomLogSender
import app.device.DeviceTokenChecker
import app.device.DeviceTokenService
import app.device.EventSendLambda
import app.device.FingerprintAuthenticator
import app.device.GenerateLogPayloadTask
import app.device.InMobileCheckTask
import app.device.InMobileCore
import app.device.LogPayloadLambda
import app.device.MmeUnregisterTask
import app.device.PayloadFetchJob
import app.device.PayloadSendLambda
import app.device.PayloadSender2
import app.device.PayloadSender3
import app.device.PayloadUploadAction
import app.device.PayloadUploader
import app.device.RegistrationCheck
import app.device.RootCheckLambda
import app.device.RootDetectionLambda
import app.device.SendPayloadLambda
import app.device.UpdateDeviceTokenJob
import app.device.payloadUploadLambda2
import app.device.risk.EventClient

/**
 * The SDK's payload entry point: it builds the payloads the app sends to its server itself and
 * reads the server's answers. Each call runs as a coroutine under its method code; the callback
 * variants report through an [InMobileCallback].
 */
class MME {
    internal val inMobile: EventClient get() = EventClient.instance
    internal val payloads get() = inMobile.getPayloads()
    internal val inAuthenticate: DeviceTokenService get() = InMobileCore.get(DeviceTokenService::class)
    internal val apiHelper: ConfigFactory get() = InMobileCore.get(ConfigFactory::class)

    /** Starts the SDK with the account, the server keys message and the app's ids. */
    fun initialize(
        context: Context,
        accountGUID: String,
        serverKeysMessage: ByteArray,
        appID: String,
        advertisingID: String,
        callback: InMobileCallback<Unit>,
    ) = CoroutineRunner.launchWithCallback(1002, callback) {
        ConfigInitLambda(context, appID, this@MME, accountGUID, serverKeysMessage, advertisingID)(this)
    }

    fun isRegistered(callback: InMobileCallback<Boolean>) =
        CoroutineRunner.launchWithCallback(1004, callback) { RegistrationCheck(this@MME)() }

    suspend fun unRegister(context: Context): ByteArray = CoroutineRunner.withInitializedContext(1005) {
        CoroutineRunner.requireContext(context)
        val payload = payloads.fetchBytesSuspend()
        inMobile.refreshState()
        payload
    }

    fun unRegister(context: Context, callback: InMobileCallback<ByteArray>) =
        CoroutineRunner.launchWithCallback(1006, callback) { MmeUnregisterTask(this@MME, context).unregister() }

    suspend fun generateLogPayload(): ByteArray =
        CoroutineRunner.withInitializedContext(1007) { payloads.submitEventsSuspend() }

    fun generateLogPayload(callback: InMobileCallback<ByteArray>) =
        CoroutineRunner.launchWithCallback(1008, callback) { LogPayloadLambda(this@MME)(this) }

    suspend fun generateLogPayload(
        logs: List<String>,
        customData: Map<String, String>,
        transactionID: String?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    ): ByteArray = CoroutineRunner.withInitializedContext(1009) {
        PayloadSender3(this@MME, logs, customData, transactionID, disclosures)
    }

    fun generateLogPayload(
        logs: List<String>,
        customData: Map<String, String>,
        transactionID: String?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        callback: InMobileCallback<ByteArray>,
    ) = CoroutineRunner.launchWithCallback(1010, callback) {
        GenerateLogPayloadTask(this@MME, logs, customData, transactionID, disclosures).run()
    }

    fun generateLogPayload(customData: Map<String, String>, compress: Boolean, transactionID: String, callback: InMobileCallback<ByteArray>) =
        CoroutineRunner.launchWithCallback(1012, callback) { PayloadSender2(this@MME, customData, compress, transactionID)() }

    fun generatePayload(customData: Map<String, String>, callback: InMobileCallback<ByteArray>) =
        CoroutineRunner.launchWithCallback(1014, callback) { PayloadUploadAction(this@MME, customData)(this) }

    fun generateCustomLogPayload(
        customLog: Map<String, String>?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        callback: InMobileCallback<ByteArray?>,
    ) = CoroutineRunner.launchWithCallback(1016, callback) { CustomLogSender(customLog, this@MME, disclosures).sendCustomLog() }

    fun generateCustomLogPayload(
        customLog: Map<String, String>?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        eventType: MMEConstants.MLEventType,
        callback: InMobileCallback<ByteArray?>,
    ) = CoroutineRunner.launchWithCallback(1018, callback) { PayloadSendLambda(customLog, this@MME, disclosures, eventType)(this) }

    /** The malware list request for the given lists at the given version. */
    fun generateMalwareListPayload(lists: List<String>, version: String, callback: InMobileCallback<ByteArray?>) =
        CoroutineRunner.launchWithCallback(1020, callback) { PayloadFetchJob(this@MME, lists, version)(this) }

    /** The request for the given signature lists (root, malware, log config) at the given version. */
    fun generateListUpdatePayload(lists: List<String>, version: String, callback: InMobileCallback<ByteArray?>) =
        CoroutineRunner.launchWithCallback(1022, callback) { PayloadUploader(this@MME, lists, version).upload() }

    /** Reads the server's answer to a payload and stores what it carries (configuration, lists, messages). */
    suspend fun handlePayload(payload: ByteArray): Map<String, Any?> =
        CoroutineRunner.withInitializedContext(1023) { payloads.sendBytesSuspend(payload) }

    fun handlePayload(payload: ByteArray?, callback: InMobileCallback<Map<String, Any?>>) =
        CoroutineRunner.launchWithCallback(1024, callback) { payloadUploadLambda2(payload, this@MME) }

    suspend fun getRootDetectionState(includeRootApps: Boolean): RootLog =
        CoroutineRunner.withInitializedContext(1025) { inMobile.fetchRootLog(includeRootApps) }

    fun getRootDetectionState(callback: InMobileCallback<RootLog>) =
        CoroutineRunner.launchWithCallback(1026, callback) { RootDetectionLambda(this@MME)(this) }

    fun getRootDetectionState(includeRootApps: Boolean, callback: InMobileCallback<RootLog>) =
        CoroutineRunner.launchWithCallback(1028, callback) { RootCheckLambda(this@MME, includeRootApps)(this) }

    fun getEventStatus(eventType: MMEConstants.MLEventType, callback: InMobileCallback<MLScoringLog>) =
        CoroutineRunner.launchWithCallback(1030, callback) { EventSendLambda(this@MME, eventType)(this) }

    /** The version of a stored list (MW_SIG, ROOT_SIG, LOG_CONFIG and their REMOTE_ forms). */
    fun getListVersion(listType: String, callback: InMobileCallback<String?>) =
        CoroutineRunner.launchWithCallback(1032, callback) { SendPayloadLambda(this@MME, listType)() }

    suspend fun generateUpdateDeviceTokenPayload(deviceToken: String): ByteArray? =
        CoroutineRunner.withInitializedContext(1033) { AuthenticateLambda(this@MME, deviceToken)(this) }

    fun generateUpdateDeviceTokenPayload(deviceToken: String, callback: InMobileCallback<ByteArray?>) =
        CoroutineRunner.launchWithCallback(1034, callback) { UpdateDeviceTokenJob(this@MME, deviceToken).run { runBody() } }

    fun isDeviceTokenUpdated(deviceToken: String, callback: InMobileCallback<Boolean>) =
        CoroutineRunner.launchWithCallback(1036, callback) { DeviceTokenChecker(this@MME, deviceToken)() }

    fun isBiometricSupported(callback: InMobileCallback<Boolean>) =
        CoroutineRunner.launchWithCallback(1038, callback) { InMobileCheckTask(this@MME)() }

    /** Shows the biometric prompt; its outcome reaches [callback]. */
    suspend fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: BiometricPrompt.AuthenticationCallback,
    ) = BiometricAuthFlow(this, activity, promptInfo, callback).runAuth()

    /** Shows the biometric prompt and suspends until the user has authenticated. */
    suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo): BiometricPrompt.AuthenticationResult =
        CoroutineRunner.withInitializedContext(1039) { AuthenticateCoroutine(this@MME, activity, promptInfo).authenticate() }

    fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        authenticationCallback: BiometricPrompt.AuthenticationCallback,
        callback: InMobileCallback<Unit>,
    ) = CoroutineRunner.launchWithCallback(1040, callback) {
        FingerprintAuthenticator(this@MME, activity, promptInfo, authenticationCallback)(this)
    }
}
