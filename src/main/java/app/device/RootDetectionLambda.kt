/*
 * Wraps the MME root detection query as a suspend function, always passing false.
 */
package app.device

import com.inmobile.MME
import com.inmobile.RootLog
import kotlinx.coroutines.CoroutineScope

/** Fetches the root detection state. */
class RootDetectionLambda(private val mme: MME) {

    suspend operator fun invoke(scope: CoroutineScope): RootLog {
        return mme.getRootDetectionState(false)
    }
}
