/*
 * Keeps a process-wide list of Logger instances, seeded with DetectionRules.rules, and offers
 * logging shortcuts that forward to AppLogger.
 */
package app.device

class PluginRegistry {
    companion object {
        internal val registeredItems: MutableList<Logger> = mutableListOf()

        /**
         * This is declared after registeredItems, so the list exists when the rules are added on
         * first companion access.
         */
        init {
            DetectionRules.rules.forEach { plantTree(it) }
        }

        fun plantTree(logger: Logger) {
            registeredItems.add(logger)
        }

        /**
         * Returns the live mutable list typed as read-only, so later plantTree calls show up in
         * it.
         */
        fun getRegisteredItems(): List<Logger> = registeredItems

        /** The log methods under the names callers use here; they forward to [AppLogger]. */
        val logger get() = AppLogger
        fun log(message: String?) = AppLogger.logDebug(message)
        fun logDebug(message: String?, vararg args: Any?) = AppLogger.logDebug(message, *args)
        fun logVerbose(message: String?, vararg args: Any?) = AppLogger.logVerbose(message, *args)
        fun logVerboseThrowable(throwable: Throwable?) = AppLogger.logVerboseThrowable(throwable)
        fun logWarning(message: String?, vararg args: Any?) = AppLogger.logWarning(message, *args)
        fun reportError(throwable: Throwable) = AppLogger.logErrorThrowable(throwable)
        fun touch() = AppLogger.logTrace()
    }
}
