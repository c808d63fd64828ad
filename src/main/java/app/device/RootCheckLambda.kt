/*
 * Wraps the MME root detection query as a suspend function, passing along the flag chosen at
 * construction.
 */
package app.device

import com.inmobile.MME
import com.inmobile.RootLog
import kotlinx.coroutines.CoroutineScope

/** Fetches the root detection state. */
class RootCheckLambda(private val mme: MME, private val includeRootApps: Boolean) {

    suspend operator fun invoke(scope: CoroutineScope): RootLog {
        return mme.getRootDetectionState(includeRootApps)
    }
}
