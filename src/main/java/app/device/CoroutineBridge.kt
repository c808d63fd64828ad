package app.device

import com.inmobile.InMobileCallback
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.inmobile.MMEWrapperCallback

/** The coroutine bridge of the public entry points: CoroutineRunner's helpers under the name callers use. */
typealias CoroutineBridge = CoroutineRunner.Companion

/** The call's method code as the text the breadcrumbs and stats carry. */
internal fun Int.toStringCode(): String = toString()

/** The method codes of the calls made so far, as a flow. */
object ApiStatsStore {
    val instance get() = this
    private val state = MutableStateFlow<Set<String>>(emptySet())
    val keys: Set<String> get() = state.value
    fun addKey(key: String) = state.update { it + key }
    fun stateFlow(): StateFlow<Set<String>> = state
}

/** The trail of method codes a call went through, kept in its coroutine context. */
class BreadcrumbTrail(first: String) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<BreadcrumbTrail>

    val breadcrumbs: MutableList<String> = mutableListOf(first)
    fun addBreadcrumb(breadcrumb: String) { breadcrumbs.add(breadcrumb) }
}

/** Runs an MMEWrapper entry point through [CallbackRunner], reporting its map or its failure to the callback. */
internal class MMEWrapperRunner(
    private val methodCode: Int,
    private val block: suspend CoroutineScope.() -> Map<String, Any>,
    private val callback: MMEWrapperCallback,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        CallbackRunner(methodCode, InMobileCallback { result, e -> callback.onComplete(result, e) }, block)
}

/** Runs a compiled suspend block (its scope and continuation form) as the call [methodCode]. */
internal suspend fun runWithRetries(methodCode: Int, block: Function2<CoroutineScope, Continuation<Any?>, Any?>): Any? =
    withInitializedContext(methodCode) { suspendCoroutineUninterceptedOrReturn { c -> block(this, c) } }
