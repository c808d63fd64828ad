/*
 * Captures the arguments for one MME.generateLogPayload call, and run later makes that call and
 * returns the payload bytes.
 */
package app.device

import com.inmobile.MME
import com.inmobile.MMEConstants

class GenerateLogPayloadTask(
    private val mme: MME,
    private val fields: List<String>,
    private val extras: Map<String, String>,
    private val name: String?,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
) {
    suspend fun run(): ByteArray = mme.generateLogPayload(
        fields,
        extras,
        name,
        disclosures
    )
}
