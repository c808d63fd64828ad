/*
 * Posts the device log body for one request ID to the configured burst URL, then returns a receipt
 * carrying that ID.
 */
package app.device

import com.inmobile.BurstReceipt
import com.inmobile.InvalidConfigException
import com.inmobile.MMEConstants
import java.util.UUID
import okhttp3.HttpUrl.Companion.toHttpUrl

internal suspend fun BurstSendLambda(
  client: SecurityCollector,
  requestId: String?,
  logs: List<MMEConstants.Logs>,
  disclosures: Map<MMEConstants.DISCLOSURES, Boolean>
): BurstReceipt {
  val currentConfig = client.stateManager.getConfig()
  val baseUrl = currentConfig.burstURL?.trim()
    ?: throw InvalidConfigException("Burst config URL required for sending device data in burst mode.")

  // A URL of only whitespace trims to empty, so it fails the same way as a missing one.
  if (baseUrl.isBlank()) {
    throw InvalidConfigException("Burst config URL required for sending device data in burst mode.")
  }

  // The same ID names the log body, the last path segment and the receipt.
  val id = requestId ?: UUID.randomUUID().toString()
  val bodyString = client.apiCore.fetchLogString(id, logs, disclosures)

  val url = baseUrl.toHttpUrl()
    .newBuilder()
    .addPathSegment(currentConfig.accountID)
    .addPathSegment(id)
    .build()

  Logging.log(3, "BURST", "Sending burst message to $url")
  client.network.send(url.toString(), bodyString)

  return BurstReceipt(id)
}
