package app.device

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf

internal object ModuleDefinitions : (Module) -> Unit {
    /**
     * Each definition is a Koin singleton, so every lookup shares one instance.
     */
    override fun invoke(module: Module) {
        module.single {
            PrefsDefinition()
        }

        module.single {
            StorageProvider()
        }

        module.single {
            ServiceWrapper()
        }

        module.single {
            Repository()
        }

        // singleOf resolves ServiceDefinition's constructor arguments from this container.
        module.singleOf(::ServiceDefinition)
    }
}
