/*
 * Checks the context, then dispatches a config copy of the value to the controller's state
 * manager, then refreshes the engine state.
 */
package app.device

import android.content.Context
import com.inmobile.MMEController
import kotlinx.coroutines.CoroutineScope

class StateSender(
    private val context: Context,
    private val controller: MMEController,
    private val value: String
) {
    suspend fun send(scope: CoroutineScope) {
        CoroutineRunner.requireContext(context)
        try {
            controller.stateManager.dispatch(ConfigCopier(value))
        } catch (throwable: Throwable) {
            // A failed state update does not stop the refresh below.
        }
        val engine = controller.inMobile
        engine.refreshState()
    }

}
