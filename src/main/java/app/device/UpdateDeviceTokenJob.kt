/*
 * Holds an MME and a token, and a suspending call turns them into update payload bytes.
 */
package app.device

import com.inmobile.MME
import kotlinx.coroutines.CoroutineScope

class UpdateDeviceTokenJob(private val mme: MME, private val token: String) {
    suspend fun CoroutineScope.runBody(): ByteArray? = mme.generateUpdateDeviceTokenPayload(token)
}
