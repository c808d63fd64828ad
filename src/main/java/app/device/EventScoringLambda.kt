package app.device

import com.inmobile.MLScoringLog
import com.inmobile.MMEConstants
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that fetches the scoring log for one event type.
 */
internal class EventScoringLambda(
    private val scoringService: EventClient,
    private val eventType: MMEConstants.MLEventType,
) {
    /**
     * The result is nullable, so callers must handle a missing scoring log.
     */
    suspend operator fun CoroutineScope.invoke(): MLScoringLog? =
        scoringService.fetchScoringLog(eventType)
}
