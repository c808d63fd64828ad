package app.device

import com.inmobile.MLScoringLog
import com.inmobile.MMEConstants
import kotlinx.coroutines.CoroutineScope

/** Produces the ML scoring log for an event type. */
internal class ScoringLogLambda(private val collector: SecurityCollector, private val type: MMEConstants.MLEventType) {

    /**
     * The scope argument is not used; the log comes only from the event type fixed at
     * construction.
     */
    suspend operator fun invoke(scope: CoroutineScope): MLScoringLog {
        return collector.apiCore.getScoringLog(type)
    }
}
