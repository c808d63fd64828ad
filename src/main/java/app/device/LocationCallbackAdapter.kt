package app.device

import android.location.Location
import androidx.core.util.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume

// Hands the fix (or null when none came) from LocationManagerCompat.getCurrentLocation to the
// waiting coroutine, unless the wait was cancelled meanwhile.
internal class LocationCallbackAdapter(
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Location?>,
) : Consumer<Location?> {
    override fun accept(location: Location?) {
        if (continuation.isActive) continuation.resume(location)
    }
}
