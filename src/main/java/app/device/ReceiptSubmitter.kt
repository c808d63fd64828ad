/*
 * Passes a stored name, disclosure flags and log types unchanged to MMEWrapper.inMobile to fetch a
 * burst receipt.
 */
package app.device

import com.inmobile.BurstReceipt
import com.inmobile.MMEConstants
import com.inmobile.MMEWrapper

public class ReceiptSubmitter(
    private val name: String,
    private val disclosures: Map<MMEConstants.DISCLOSURES, Boolean>,
    private val logs: List<MMEConstants.Logs>,
) {
    public suspend fun submit(): BurstReceipt =
        MMEWrapper.inMobile.fetchBurstReceipt(name, disclosures, logs)
}
