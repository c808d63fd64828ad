/*
 * Submits payloads with parameters, key and disclosure flags through the MME payload API,
 * returning the response bytes.
 */
package app.device

import com.inmobile.MME
import com.inmobile.MMEConstants

/**
 * An empty payload list is sent as null.
 */
internal suspend fun PayloadSender3(
    mme: MME,
    payloads: List<String>?,
    parameters: Map<String, String>,
    apiKey: String?,
    disclosures: Map<MMEConstants.DISCLOSURES, Boolean>
): ByteArray =
    mme.payloads.submitEventsSuspend(
        payloads?.takeIf { it.isNotEmpty() },
        parameters,
        apiKey,
        disclosures
    )
