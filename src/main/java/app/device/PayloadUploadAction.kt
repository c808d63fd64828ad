/*
 * Loads a payload as bytes by passing the low-priority map to mme.payloads.loadMapSuspend.
 */
package app.device

import com.inmobile.MME
import kotlinx.coroutines.CoroutineScope

class PayloadUploadAction(
    private val mme: MME,
    private val lowPriority: Map<String, String>
) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray =
        mme.payloads.loadMapSuspend(lowPriority)
}
