/*
 * Invoking an instance passes stored headers, compress flag and endpoint to loadMapSuspend,
 * returning its bytes.
 */
package app.device

import com.inmobile.MME

internal class PayloadSender2(private val mme: MME, val headers: Map<String, String>, val compress: Boolean, val endpoint: String) {
    suspend operator fun invoke(): ByteArray = mme.payloads.loadMapSuspend(headers, compress, endpoint)
}
