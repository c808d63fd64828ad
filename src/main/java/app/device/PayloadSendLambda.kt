package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MME
import com.inmobile.MMEConstants
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the custom log through the payloads and passes on the result.
 *
 * It will throw InvalidParameterException if the customLog map is null
 */
class PayloadSendLambda(
    val customLog: Map<String, String>?,
    val mme: MME,
    val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    val type: MMEConstants.MLEventType
) {
    /**
     * Only a null map throws. An empty map is still sent, and the payload send's result, possibly
     * null, is returned.
     */
    suspend operator fun invoke(scope: CoroutineScope): ByteArray? {
        customLog?.apply {
            return mme.payloads.submitEventsSuspend(
                setOf(), customLog, disclosures = disclosures,
                type = type
            )
        } ?: throw InvalidParameterException("CustomLog parameter is null or empty")
    }

}
