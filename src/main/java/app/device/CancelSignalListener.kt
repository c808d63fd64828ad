package app.device

import androidx.core.os.CancellationSignal

// Cancels the pending location request when its coroutine is cancelled.
internal class CancelSignalListener(private val signal: CancellationSignal) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = signal.cancel()
}
