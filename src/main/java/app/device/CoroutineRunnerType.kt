package app.device

import android.content.Context
import com.inmobile.InMobileCallback
import com.inmobile.InMobileException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The runner handed to the log handlers: it runs their collection steps on the handler's [log].
 * Its companion holds the SDK's coroutine entry helpers of CoroutineRunner.kt under the names the
 * call sites use.
 */
open class CoroutineRunner(val log: LocationSource) {
    suspend fun execute(step: suspend (LocationSource) -> Unit) = step(log)
    suspend fun runSuspend(step: suspend (LocationSource) -> Unit) = step(log)
    suspend fun runObserved(step: suspend () -> Unit) = step()
    suspend fun retry(step: (suspend (LocationSource) -> Unit)?) = step?.let { execute(it) }

    /** Hands in the finished log (a JSON value) in place of the log object's fields. */
    fun send(value: Any?) { log.payload = value }

    companion object {
        fun <T> launchWithCallback(methodCode: Int, callback: InMobileCallback<T>, block: suspend CoroutineScope.() -> T) =
            app.device.launchWithCallback(methodCode, callback, block = block)
        fun requireContext(context: Context?): Context = app.device.requireContext(context)
        fun toInMobileException(t: Throwable, methodCode: String? = null): InMobileException = t.toInMobileException(methodCode)
        suspend fun <T> withInitializedContext(methodCode: Int, block: suspend CoroutineScope.() -> T): T =
            app.device.withInitializedContext(methodCode, block)
        suspend fun <T> runJob(methodCode: Int, block: suspend CoroutineScope.() -> T): T = withInitializedContext(methodCode, block)
        fun <T> runBlockingIn(methodCode: Int, context: CoroutineContext?, block: suspend CoroutineScope.() -> T): T =
            app.device.runBlocking(methodCode, context, block)
    }
}
