/*
 * Runs a suspending block for the call id and hands its value or its failure to the callback.
 */
package app.device

import com.inmobile.InMobileCallback
import com.inmobile.InMobileException
import kotlinx.coroutines.CoroutineScope

internal suspend fun <T> CallbackRunner(callId: Int, inMobileCallback: InMobileCallback<T>, block: suspend CoroutineScope.() -> T) {
    val result = runCatching {
        CoroutineBridge.withInitializedContext(
                callId,
                block
        )
    }
    if (result.isSuccess) {
        inMobileCallback.onComplete(result.getOrNull(), null)
    }
    // A failure sends a null value; errors that are not InMobileException are converted and tagged
    // with the call id as text.
    result.exceptionOrNull()?.let { exc ->
        inMobileCallback.onComplete(null, if (exc is InMobileException) exc else CoroutineBridge.toInMobileException(exc, "$callId"))
    }
}
