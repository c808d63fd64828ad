/*
 * Returns the bytes produced by generateLogPayload on the wrapped MME instance; the scope argument
 * is unused.
 */
package app.device

import com.inmobile.MME
import kotlinx.coroutines.CoroutineScope

/** MME log payload lambda: generateLogPayload() */
class LogPayloadLambda(private val mme: MME) {
    suspend operator fun invoke(scope: CoroutineScope): ByteArray = mme.generateLogPayload()
}
