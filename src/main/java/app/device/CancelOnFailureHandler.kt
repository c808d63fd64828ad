/*
 * Cancels the held signal on every invocation, whether or not a throwable is passed.
 */
package app.device

import android.os.CancellationSignal

/**
 * Completion callback that cancels [signal].
 */
internal class CancelOnFailureHandler(private val signal: CancellationSignal) :
    (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        signal.cancel()
    }
}
