/*
 * Passes each logging call on to every Logger held in PluginRegistry.registeredItems, so a logger
 * added there receives all later calls. The list is read through a getter on each access and never
 * cached, so plantTree, uprootTree and clearTrees change the shared registry itself. Loggers are
 * called one after another in list order on the calling thread, and with none registered every
 * call does nothing.
 */
package app.device

object AppLogger {
    
    /**
     * Getter with no backing field: every access returns PluginRegistry's list, so this object
     * keeps no loggers of its own.
     */
    private val registeredItems: MutableList<Logger>
        get() = PluginRegistry.registeredItems

    // 优先级日志方法
    fun logPriority(priority: Int, message: String?, vararg args: Any?) {
        registeredItems.forEach { it.log(priority, message, *args) }
    }

    fun logPriorityThrowable(priority: Int, throwable: Throwable?) {
        registeredItems.forEach { it.log(priority, throwable) }
    }

    fun logDebugThrowable(throwable: Throwable?) {
        registeredItems.forEach { it.d(throwable) }
    }

    fun logDebug(message: String?, vararg args: Any?) {
        registeredItems.forEach { it.d(message, *args) }
    }

    fun logErrorThrowable(throwable: Throwable?) {
        registeredItems.forEach { it.e(throwable) }
    }

    fun logError(message: String?, vararg args: Any?) {
        registeredItems.forEach { it.e(message, *args) }
    }

    /**
     * Each logger writes the message before the cause, so the two stay next to each other in that
     * logger's output, and a null cause writes only the message. Because args comes after the
     * defaulted cause, passing format args needs cause given positionally, even as null, or args
     * passed by name.
     */
    fun logErrorWithCause(message: String, cause: Throwable? = null, vararg args: Any?) {
        registeredItems.forEach {
            // 记录消息本身
            it.e(message, *args)
            // 如果有cause，也记录
            if (cause != null) {
                it.e(cause)
            }
        }
    }

    fun logInfoThrowable(throwable: Throwable?) {
        registeredItems.forEach { it.i(throwable) }
    }

    fun logInfo(message: String?, vararg args: Any?) {
        registeredItems.forEach { it.i(message, *args) }
    }

    fun logInfoWithCause(message: String, cause: Throwable? = null, vararg args: Any?) {
        registeredItems.forEach {
            // 记录消息本身
            it.i(message, *args)
            // 如果有cause，也记录
            if (cause != null) {
                it.i(cause)
            }
        }
    }

    fun logVerboseThrowable(throwable: Throwable?) {
        registeredItems.forEach { it.v(throwable) }
    }

    fun logVerbose(message: String?, vararg args: Any?) {
        registeredItems.forEach { it.v(message, *args) }
    }

    fun logWarningThrowable(throwable: Throwable?) {
        registeredItems.forEach { it.w(throwable) }
    }

    fun logWarning(message: String?, vararg args: Any?) {
        registeredItems.forEach { it.w(message, *args) }
    }

    fun logWarningWithCause(message: String, cause: Throwable? = null, vararg args: Any?) {
        registeredItems.forEach {
            // 记录消息本身
            it.w(message, *args)
            // 如果有cause，也记录
            if (cause != null) {
                it.w(cause)
            }
        }
    }

    fun logWtfThrowable(throwable: Throwable?) {
        registeredItems.forEach { it.wtf(throwable) }
    }

    fun logWtf(message: String?, vararg args: Any?) {
        registeredItems.forEach { it.wtf(message, *args) }
    }

    // 标签日志输出
    fun logTagged(priority: Int, tag: String?, message: String?, vararg args: Any?) {
        registeredItems.forEach { it.log(priority, tag, message, *args) }
    }

    // 追踪日志
    fun logTrace() {
        registeredItems.forEach { it.trace() }
    }

    // 自定义日志记录器管理
    fun plantTree(customItem: Logger) {
        // A logger planted twice receives every message twice.
        registeredItems.add(customItem)
    }

    fun uprootTree(customItem: Logger) {
        // Removes only the first matching entry, and changes nothing if the logger is absent.
        registeredItems.remove(customItem)
    }

    fun clearTrees() {
        registeredItems.clear()
    }
}
