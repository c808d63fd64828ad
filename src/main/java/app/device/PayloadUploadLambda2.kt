/*
 * Hands a server payload to MME.handlePayload and returns its result map, or throws
 * InvalidParameterException when the payload is null.
 */
package app.device

import com.inmobile.InvalidParameterException
import com.inmobile.MME

internal suspend fun payloadUploadLambda2(
    payload: ByteArray?,
    mme: MME
): Map<String, Any?> {
    if (payload == null) {
        throw InvalidParameterException("The payload from the server is null or empty")
    } else {
        return mme.handlePayload(payload)
    }
}
