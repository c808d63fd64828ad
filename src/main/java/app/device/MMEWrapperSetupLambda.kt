/*
 * Runs MMEWrapper.setup with the stored configuration and a context obtained through
 * CoroutineBridge.requireContext, then returns an empty map.
 */
package app.device

import android.content.Context
import com.inmobile.MMEWrapper
import com.inmobile.MMEWrapperConfiguration
import kotlinx.coroutines.CoroutineScope

class MMEWrapperSetupLambda(
    private val context: Context,
    private val configuration: MMEWrapperConfiguration
) {
    suspend operator fun invoke(scope: CoroutineScope): Map<String, Any> {
        MMEWrapper.setup(CoroutineBridge.requireContext(context), configuration)
        return mapOf()
    }
}
