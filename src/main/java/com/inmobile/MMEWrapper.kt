package com.inmobile

import android.content.Context
import app.device.BurstDataSender
import app.device.ConfigFactory
import app.device.CoroutineRunner
import app.device.DisclosureRequest
import app.device.DisclosureSender
import app.device.InMobileClient
import app.device.InMobileCore
import app.device.MMEWrapperSetup
import app.device.MMEWrapperSetupLambda
import app.device.ReceiptSubmitter
import app.device.SendDeviceDataTask
import app.device.fetchConfigSignals
import app.device.launchMMEWrapper
import app.device.risk.EventClient

/**
 * The SDK's one-object entry point: [setup] starts it from an [MMEWrapperConfiguration], then the
 * device data, the signature lists and the burst uploads go to the configured servers. The callback
 * variants report a map of results through an [MMEWrapperCallback].
 */
object MMEWrapper {
    internal val inMobile: EventClient get() = EventClient.instance
    internal val apiHelper: ConfigFactory get() = InMobileCore.get(ConfigFactory::class)

    /** Starts the SDK with [configuration] and returns the configuration it runs with. */
    internal suspend fun setupInternal(context: Context, configuration: MMEWrapperConfiguration): InMobileConfig {
        val appContext = CoroutineRunner.requireContext(context)
        val config = with(configuration) {
            apiHelper.create(
                accountGUID = accountGUID, serverKeysMessage = serverKeysMessage, appID = appID, advertisingID = advertisingID,
                registerURL = registerURL, logURL = logURL, burstURL = burstURL,
            ).copy(sigListUpdateInterval = sigListUpdateInterval)
        }
        InMobileClient.fetchInternal(appContext, configuration.appID, config)
        return config
    }

    suspend fun setup(context: Context, configuration: MMEWrapperConfiguration): InMobileConfig? =
        CoroutineRunner.withInitializedContext(3001) { with(MMEWrapperSetup(context, configuration)) { runBody() } }

    fun setup(context: Context, configuration: MMEWrapperConfiguration, callback: MMEWrapperCallback) =
        launchMMEWrapper(3002, callback) { MMEWrapperSetupLambda(context, configuration)(this) }

    /** Starts the SDK, then brings the root, malware and log-config lists up to date. */
    fun updateSignatureFiles(context: Context, configuration: MMEWrapperConfiguration, callback: MMEWrapperCallback) =
        launchMMEWrapper(3004, callback) { fetchConfigSignals(context, configuration) }

    suspend fun sendDeviceData(
        context: Context,
        transactionID: String,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        logs: List<String>,
    ): Map<String, Any> = CoroutineRunner.withInitializedContext(3005) {
        DisclosureRequest(context, logs, transactionID, disclosures)()
    }

    fun sendDeviceData(
        context: Context,
        transactionID: String,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        logs: List<String>,
        callback: MMEWrapperCallback,
    ) = launchMMEWrapper(3006, callback) { SendDeviceDataTask(context, transactionID, disclosures, logs).run() }

    fun sendDisclosures(
        context: Context,
        transactionID: String,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        callback: MMEWrapperCallback,
    ) = launchMMEWrapper(3008, callback) { DisclosureSender(context, transactionID, disclosures)(this) }

    /** Sends the logs to the configured burst URL under [id]. */
    suspend fun sendBurstData(
        id: String,
        logs: List<MMEConstants.Logs>,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    ): BurstReceipt = CoroutineRunner.withInitializedContext(3009) { ReceiptSubmitter(id, disclosures, logs).submit() }

    fun sendBurstData(
        id: String,
        logs: List<MMEConstants.Logs>,
        disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
        callback: InMobileCallback<BurstReceipt>,
    ) = CoroutineRunner.launchWithCallback(3010, callback) { BurstDataSender(id, logs, disclosures)(this) }
}
