/*
 * Applied to a Koin module, this registers singleton definitions for a Context, a PackageManager,
 * a ContentResolver and a SettingsReader. Each definition is its own provider object. The first
 * three capture the same context, while the SettingsReader provider takes none.
 */
package app.device

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions

/**
 * Registers the context and common system services as Koin singletons.
 */
class SystemServicesModule(
    private val context: Context
) : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.single<Context>(definition = ContextProvider(context))
        module.single<PackageManager>(definition = PackageManagerFactory(context))
        module.single<ContentResolver>(definition = ContentResolverProvider(context))
        // Only this definition has onOptions(null) applied to it.
        module.single<SettingsReader>(definition = SettingsReaderProvider()).onOptions(null)
    }
}
