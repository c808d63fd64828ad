/*
 * Holds a context and configuration so that one suspending call can run the wrapper setup later.
 */
package app.device

import android.content.Context
import com.inmobile.InMobileConfig
import com.inmobile.MMEWrapper
import com.inmobile.MMEWrapperConfiguration
import kotlinx.coroutines.CoroutineScope

class MMEWrapperSetup(
    private val context: Context,
    private val configuration: MMEWrapperConfiguration,
) {
    /**
     * Returns whatever setupInternal yields, including null.
     */
    suspend fun CoroutineScope.runBody(): InMobileConfig? = MMEWrapper.setupInternal(context, configuration)
}
