package app.device

class PluginRegistry {
    companion object {
        private val registeredItems: MutableList<Logger> = mutableListOf()

        /**
         * Runs on first companion access, so DetectionRules entries always come first.
         */
        init {
            DetectionRules.rules.forEach { plantTree(it) }
        }

        fun plantTree(logger: Logger) {
            registeredItems.add(logger)
        }

        fun getRegisteredItems(): List<Logger> = registeredItems
    }
}
