package app.device

import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Builds the Koin application, configured for the given context.
 */
internal fun setupKoin(application: Context): KoinApplication = koinApplication {
    // koinApplication builds an instance that is not registered as the global Koin context, so the
    // caller owns the returned application.
    KoinModules.loadModules(this, application)
}

/** The SDK's whole Koin graph for one application context, as InMobileCore loads it. */
internal class KoinSetup(private val context: Context) {
    fun getModule(): List<Module> = listOf(
        KoinModules.createContextModule(context),
        module { SystemServicesModule(context)(this) },
        ConfigFlags.getModules(),
    )
}
