package app.device

/** The log extensions of the SDK's container, looked up by the handler whose log they extend. */
object ExtensionRegistry {
    val instance: ExtensionRegistry
        get() = this

    private val extensions: MutableSet<BaseLogExtension<*>> = mutableSetOf()

    fun register(found: Collection<BaseLogExtension<*>>) {
        extensions.addAll(found)
    }

    /**
     * Matches exact provider class only; subclasses of an extension's provider class never match.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseHandler> findExtensionsForLogProvider(provider: T): Collection<BaseLogExtension<T>> {
        return extensions
            .filter { it.providerClass() == provider::class }
            .map { it as BaseLogExtension<T> }
    }
}

typealias LogExtensionRegistry = ExtensionRegistry
