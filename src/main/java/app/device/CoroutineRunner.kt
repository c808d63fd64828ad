package app.device

import android.content.Context
import com.inmobile.InMobileCallback
import com.inmobile.InMobileException
import com.inmobile.InvalidParameterException
import com.inmobile.MMEWrapperCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Launches a coroutine to run an endpoint that uses MMEWrapperCallback for reporting results and
 * failures from within the given code block.
 */
internal fun launchMMEWrapper(
    methodCode: Int,
    callback: MMEWrapperCallback,
    block: suspend CoroutineScope.() -> Map<String, Any>
) {
    InMobileCore.scope.launch(
        block = MMEWrapperRunner(methodCode, block, callback)
    )
}

/** Launches a coroutine in [scope] to run an endpoint that reports through an InMobileCallback */
internal fun <T> launchWithCallback(
    methodCode: Int,
    callback: InMobileCallback<T>,
    scope: CoroutineScope = InMobileCore.scope,
    block: suspend CoroutineScope.() -> T
) {
    scope.launch { CallbackRunner(methodCode, callback, block) }
}

/**
 * Initializes the core with the given [android.content.Context]. Throws InvalidParameterException
 * if the context is null.
 */
@Throws(InvalidParameterException::class)
internal fun requireContext(context: Context?): Context {
    // A null context throws before init, so the core is initialized only with a real context.
    return (context ?: throw InvalidParameterException("Context is null during initialize"))
        .also { InMobileCore.init(it) }
}

/**
 * Returns the given throwable if it is an instance of [InMobileException], otherwise logs and
 * wraps the throwable with a generic [InMobileException]. The result is given [methodCode] as its
 * [InMobileException.methodCode].
 */
internal fun Throwable.toInMobileException(methodCode: String? = null): InMobileException {
    val ime = when (this) {
        is InMobileException -> this
        else -> {
            PluginRegistry.logDebug(
                "An internal exception made its way to the external API surface and will be " +
                    "reduced to a generic InMobileException. Original stacktrace follows."
            )
            PluginRegistry.logVerboseThrowable(throwable = this)
            InMobileException(
                message = "An internal error occurred",
                errorCode = InMobileException.ErrorCode.UNKNOWN,
                throwable = this
            )
        }
    }
    // Also applied to existing InMobileExceptions, overwriting any method code they carried; null
    // clears it.
    return ime.apply { this.methodCode = methodCode }
}

/**
 * Runs [block] on Dispatchers.Default, adding a value store and a breadcrumb trail for the call
 * when the caller's context has none.
 */
@Throws(InMobileException::class)
internal suspend fun <T> withInitializedContext(
    methodCode: Int,
    block: suspend CoroutineScope.() -> T
): T {
    val stringCode = methodCode.toStringCode()
    // The default dispatcher is the base, and missing elements are added on top of it.
    var coroutineContext: CoroutineContext = Dispatchers.Default

    try {
        // Reusing the caller's store lets nested calls share one; only the outermost call creates
        // it.
        if (kotlin.coroutines.coroutineContext[ValueStore.Key] == null)
            coroutineContext += ValueStore()

        // Only the outermost call records a stats key and starts a trail.
        if (kotlin.coroutines.coroutineContext[BreadcrumbTrail.Key] == null) {
            ApiStatsStore.instance.addKey(stringCode)
            coroutineContext += BreadcrumbTrail(stringCode)
        }
    } catch (ime: Throwable) {
        // Setup failures surface as InMobileException tagged with the plain numeric code, not the
        // string code.
        throw ime.toInMobileException(methodCode.toString())
    }

    @Suppress("UNCHECKED_CAST")
    return withContext(coroutineContext) { BreadcrumbRunner(methodCode, block).run(this) as T }
}

/**
 * Runs [block] while blocking the current thread, using [coroutineContext] when one is given.
 *
 * @see kotlinx.coroutines.runBlocking
 */
fun <T> runBlocking(
    methodCode: Int,
    coroutineContext: CoroutineContext? = null,
    block: suspend CoroutineScope.() -> T
): T = if (coroutineContext != null)
    /**
     * Only this branch runs in the given context; otherwise runBlocking uses its own event loop on
     * this thread.
     */
    kotlinx.coroutines.runBlocking(coroutineContext) {
        @Suppress("UNCHECKED_CAST")
        RetryBlock(methodCode, block as Function2<CoroutineScope, Continuation<Any?>, Any?>).run() as T
    }
else
    kotlinx.coroutines.runBlocking {
        @Suppress("UNCHECKED_CAST")
        retryLambda(methodCode, block) as T
    }
