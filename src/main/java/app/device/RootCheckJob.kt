/*
 * On each call, reads the rootDetection checker from its SecurityManager owner and returns the
 * RootLog from checkRootOrThrow, passing the forceCheck flag set at construction.
 */
package app.device

import com.inmobile.RootLog
import kotlinx.coroutines.CoroutineScope

internal class RootCheckJob(private val owner: SecurityManager, private val forceCheck: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope): RootLog {
        val evaluator: RootChecker = owner.rootDetection
        return evaluator.checkRootOrThrow(forceCheck)
    }
}
