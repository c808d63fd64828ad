package app.device

import com.inmobile.MMEController
import com.inmobile.RootLog
import kotlinx.coroutines.CoroutineScope

/** Suspend lambda that fetches the root log from the controller's InMobile instance. */
class ControllerStartLambda(
    private val controllerHolder: MMEController,
    private val enabled: Boolean,
) {
    /**
     * Passes the enabled flag to fetchRootLog on the controller's InMobile instance and
     * returns its RootLog.
     */
    suspend operator fun invoke(scope: CoroutineScope): RootLog {
        return controllerHolder.inMobile.fetchRootLog(enabled)
    }
}
