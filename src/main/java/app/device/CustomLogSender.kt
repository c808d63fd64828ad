/*
 * Submits the custom key-value log through mme.payloads with the given disclosures and an empty
 * event collection, returning the bytes from that suspending call.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MME
import com.inmobile.MMEConstants

internal class CustomLogSender(
    private val customLog: Map<String, String>?,
    private val mme: MME,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>
) {

    suspend fun sendCustomLog(): ByteArray? {
        // Only a null map throws here; a non-null map goes on to submission.
        customLog ?: throw InvalidParameterException("CustomLog parameter is null or empty")

        return mme.payloads
            .submitEventsSuspend(
                collection = listOf(),
                map = customLog,
                disclosures = disclosures
            )
    }

}
