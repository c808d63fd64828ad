/*
 * Registers singletons in a Koin module: prefs, storage, service wrapper, a repository, and a
 * service built by ServiceDefinition.
 */
package app.device

import org.koin.core.module.Module

internal object ModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single {
            PrefsDefinition(this, it)
        }

        module.single {
            StorageProvider(get())
        }

        module.single {
            ServiceWrapper(get())
        }

        module.single {
            // Each get() is resolved from the container when the singleton is first created.
            Repository(get(), get(), get(), get())
        }

        // ServiceDefinition resolves the DeviceService's arguments from this container.
        module.single(definition = ServiceDefinition())
    }
}
