/*
 * Wraps fetchSignal for one key as a suspending call.
 */
package app.device

import com.inmobile.MME

class SendPayloadLambda(private val mme: MME, private val key: String) {
    suspend operator fun invoke() = mme.inMobile.fetchSignal(key)
}
