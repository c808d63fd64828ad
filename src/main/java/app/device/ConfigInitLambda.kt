/*
 * A suspend function object that checks the context through CoroutineRunner, builds a config from
 * the stored credentials with the MME API helper, and then passes that config to
 * InMobileClient.fetchInternal.
 */
package app.device

import android.content.Context
import com.inmobile.MME
import kotlinx.coroutines.CoroutineScope

class ConfigInitLambda(private val context: Context,
        private val appKey: String,
        private val mme: MME,
        private val clientId: String,
        private val secret: ByteArray,
        private val token: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineRunner.requireContext(context)
        val config = mme.apiHelper.create(clientId, secret, token, appKey, null, null)
        InMobileClient.fetchInternal(context, appKey, config)
    }
}
