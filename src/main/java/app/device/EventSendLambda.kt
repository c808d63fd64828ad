/*
 * Suspend lambda that fetches the scoring log for its fixed MLEventType from mme.inMobile, so the
 * event type is chosen when the lambda is built.
 */
package app.device

import com.inmobile.MLScoringLog
import com.inmobile.MME
import com.inmobile.MMEConstants
import kotlinx.coroutines.CoroutineScope

class EventSendLambda(
    val mme: MME,
    val eventType: MMEConstants.MLEventType
) : suspend (CoroutineScope) -> MLScoringLog {
    override suspend fun invoke(scope: CoroutineScope): MLScoringLog =
        mme.inMobile.fetchScoringLog(eventType)
}
