package com.inmobile

import android.app.Application
import android.content.Context
import app.device.ApiClient
import app.device.CellLocationService
import app.device.ConfigFactory
import app.device.ControllerStartLambda
import app.device.CoroutineRunner
import app.device.CustomerResponseLambda
import app.device.DeviceTokenService
import app.device.DeviceTokenUpdater
import app.device.InMobileCore
import app.device.JsonCodec
import app.device.ListUpdateCoroutine
import app.device.LogSender
import app.device.LogSender2
import app.device.PendingMessagesLambda
import app.device.RegistrationLambda
import app.device.RegistrationTask
import app.device.ResponseTask
import app.device.SdkInitLambda
import app.device.SendLogsCoroutine
import app.device.ServerInitializer
import app.device.SignatureCollector
import app.device.StateSender
import app.device.registrationCoroutine
import app.device.risk.EventClient

/**
 * The SDK's networked entry point: it registers the device, sends logs, lists and in-app
 * authentication answers to the server URLs it is given, and hands back the server's parsed answer.
 * Each call runs as a coroutine under its method code; the callback variants report through an
 * [InMobileCallback].
 */
class MMEController {
    internal val inMobile: EventClient get() = EventClient.instance
    internal val payloads get() = inMobile.getPayloads()
    internal val apiHelper: ConfigFactory get() = InMobileCore.get(ConfigFactory::class)
    internal val stateManager: CellLocationService get() = InMobileCore.get(CellLocationService::class)
    internal val inAuthenticate: DeviceTokenService get() = InMobileCore.get(DeviceTokenService::class)
    internal val network: ApiClient get() = InMobileCore.get(ApiClient::class)
    internal val serializer: JsonCodec get() = InMobileCore.get(JsonCodec::class)

    /** Starts the SDK, then sends the given headers' logs. */
    fun initialize(
        application: Application,
        appID: String,
        accountGUID: String,
        serverKeysMessage: ByteArray,
        advertisingID: String,
        registerURL: String,
        headers: Map<String, String>,
        callback: InMobileCallback<Any>,
    ) = CoroutineRunner.launchWithCallback(2002, callback) {
        registrationCoroutine(application, appID, this@MMEController, accountGUID, serverKeysMessage, advertisingID, registerURL, headers)
    }

    fun initialize(
        application: Application,
        appID: String,
        accountGUID: String,
        serverKeysMessage: ByteArray,
        advertisingID: String,
        registerURL: String,
        headers: Map<String, String>,
        forced: Boolean,
        transactionID: String,
        callback: InMobileCallback<Map<String, Any>>,
    ) = CoroutineRunner.launchWithCallback(2004, callback) {
        RegistrationLambda(
            application, appID, this@MMEController, accountGUID, serverKeysMessage, advertisingID, registerURL, headers, forced,
            transactionID,
        ).register()
    }

    fun initialize(
        application: Application,
        accountGUID: String,
        serverKeysMessage: ByteArray,
        advertisingID: String,
        registerURL: String,
        headers: Map<String, String>,
        callback: InMobileCallback<Map<String, Any>>,
    ) = CoroutineRunner.launchWithCallback(2006, callback) {
        RegistrationTask(application, this@MMEController, accountGUID, serverKeysMessage, advertisingID, registerURL, headers).run()
    }

    fun getRootDetectionState(includeRootApps: Boolean, callback: InMobileCallback<RootLog>) =
        CoroutineRunner.launchWithCallback(2008, callback) { ControllerStartLambda(this@MMEController, includeRootApps)(this) }

    /** Stores a new advertising id, then refreshes the SDK's state. */
    fun updateAdvertisingID(context: Context, advertisingID: String, callback: InMobileCallback<Unit>) =
        CoroutineRunner.launchWithCallback(2010, callback) { StateSender(context, this@MMEController, advertisingID).send(this) }

    /** Builds the logs' payload, posts it to [serverUrl] and returns the server's parsed answer. */
    suspend fun sendLogs(
        serverUrl: String,
        logList: List<String>?,
        customData: Map<String, String>? = null,
        appId: String? = null,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
    ): Map<String, Any> = CoroutineRunner.withInitializedContext(2011) {
        exchange(serverUrl, payloads.submitEventsSuspend(logList, customData, appId, disclosures))
    }

    fun sendLogs(serverUrl: String?, logs: List<String>, callback: InMobileCallback<Map<String, Any?>>) =
        CoroutineRunner.launchWithCallback(2012, callback) { LogSender(serverUrl, this@MMEController, logs)(this) }

    fun sendLogs(serverUrl: String?, logList: List<String>?, appId: String?, callback: InMobileCallback<Map<String, Any>>) =
        CoroutineRunner.launchWithCallback(2014, callback) { LogSender2(serverUrl, this@MMEController, logList, appId)(this) }

    fun sendLogs(
        serverUrl: String?,
        logs: List<String>,
        customData: Map<String, String>,
        transactionID: String,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        callback: InMobileCallback<Map<String, Any>>,
    ) = CoroutineRunner.launchWithCallback(2016, callback) {
        SendLogsCoroutine(serverUrl, this@MMEController, logs, customData, transactionID, disclosures).send()
    }

    fun sendCustomLog(
        serverUrl: String?,
        customLog: Map<String, String>?,
        transactionID: String,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        eventType: MMEConstants.MLEventType,
        callback: InMobileCallback<Map<String, Any>>,
    ) = CoroutineRunner.launchWithCallback(2018, callback) {
        SdkInitLambda(serverUrl, customLog, this@MMEController, transactionID, disclosures, eventType)()
    }

    fun sendCustomLog(
        serverUrl: String?,
        customLog: Map<String, String>?,
        transactionID: String?,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>?,
        callback: InMobileCallback<Map<String, Any>>,
    ) = CoroutineRunner.launchWithCallback(2020, callback) {
        ServerInitializer(serverUrl, customLog, this@MMEController, transactionID, disclosures)(this)
    }

    /** Brings the given signature lists (root, malware, log config) up to date; the map holds each list's result. */
    suspend fun requestListUpdate(deviceId: String, lists: List<String>, token: String?): Map<String, Any> =
        CoroutineRunner.withInitializedContext(2021) { SignatureCollector(lists, this@MMEController, token, deviceId).collect() }

    fun requestListUpdate(deviceId: String, lists: List<String>, callback: InMobileCallback<Map<String, Any>>) =
        CoroutineRunner.launchWithCallback(2022, callback) { ListUpdateCoroutine(this@MMEController, deviceId, lists)() }

    /** Registers the device token for in-app authentication with the server at [serverUrl]. */
    suspend fun updateDeviceToken(deviceToken: String, serverUrl: String): Map<String, Any> =
        CoroutineRunner.withInitializedContext(2023) { exchange(serverUrl, inAuthenticate.registerToken(deviceToken)) }

    fun updateDeviceToken(serverUrl: String?, deviceToken: String, callback: InMobileCallback<Map<String, Any>>) =
        CoroutineRunner.launchWithCallback(2024, callback) { DeviceTokenUpdater(serverUrl, this@MMEController, deviceToken)() }

    fun getPendingMessages(serverUrl: String, deviceToken: String, callback: InMobileCallback<List<InAuthenticateMessage>>) =
        CoroutineRunner.launchWithCallback(2026, callback) { PendingMessagesLambda(this@MMEController, deviceToken, serverUrl)() }

    /** Answers an in-app authentication message at [serverUrl] and returns the server's parsed answer. */
    suspend fun sendCustomerResponse(
        serverUrl: String,
        message: InAuthenticateMessage,
        response: String,
        biometricsResponse: String?,
        priority: String?,
    ): Map<String, Any> = CoroutineRunner.withInitializedContext(2027) {
        exchange(serverUrl, inAuthenticate.sendAuthMessage(message, response, biometricsResponse))
    }

    fun sendCustomerResponse(
        serverUrl: String,
        message: InAuthenticateMessage,
        response: String,
        biometricsResponse: String,
        priority: String?,
        callback: InMobileCallback<Map<String, Any>>,
    ) = CoroutineRunner.launchWithCallback(2028, callback) {
        CustomerResponseLambda(this@MMEController, serverUrl, message, response, biometricsResponse, priority).send()
    }

    fun sendCustomerResponse(
        serverUrl: String,
        message: InAuthenticateMessage,
        response: String,
        biometricsResponse: String,
        priority: String?,
    ): Map<String, Any> = app.device.runBlocking(2030) {
        ResponseTask(this@MMEController, serverUrl, message, response, biometricsResponse, priority).run()
    }

    /** Posts [payload] to [serverUrl] for the configured account and app, and parses the server's answer. */
    private suspend fun exchange(serverUrl: String, payload: ByteArray?): Map<String, Any> {
        val config = stateManager.getConfig()
        val response = network.sendPayload(serverUrl, payload, config.accountID, config.appID)
        return payloads.sendBytesSuspend(response)
    }
}
