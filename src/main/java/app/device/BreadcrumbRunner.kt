/*
 * Runs a suspending block after adding a breadcrumb to the coroutine's BreadcrumbTrail, and
 * converts any failure through CoroutineBridge.
 */
package app.device

import kotlinx.coroutines.CoroutineScope

internal class BreadcrumbRunner(
    private val breadcrumb: Int,
    private val block: suspend CoroutineScope.() -> Any?,
) {
    suspend fun run(scope: CoroutineScope): Any? = runCatching {
        scope.coroutineContext[BreadcrumbTrail]?.addBreadcrumb(breadcrumb.toString())
        block(scope)
    }.getOrElse { t ->
        val trail = scope.coroutineContext[BreadcrumbTrail]
        // The error is labelled with every trail breadcrumb joined by spaces, such as "3 7"; with
        // no trail in the context, only this runner's breadcrumb is used.
        throw CoroutineBridge.toInMobileException(t, trail?.breadcrumbs?.joinToString(" ") ?: breadcrumb.toString())
    }
}
