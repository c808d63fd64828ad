/*
 * Reports any non-null throwable to PluginRegistry.reportError and ignores null; Java callers see
 * this function on the class ExceptionLogging.
 */
@file:JvmName("ExceptionLogging")

package app.device

fun logException(e: Throwable?) {
    if (e != null) {
        PluginRegistry.reportError(e)
    }
}
