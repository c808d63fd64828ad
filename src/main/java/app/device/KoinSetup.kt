package app.device

import android.content.Context
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * Builds the Koin application, configured for the given context.
 */
internal fun setupKoin(application: Context): KoinApplication = koinApplication {
    // koinApplication builds an instance that is not registered as the global Koin context, so the
    // caller owns the returned application.
    KoinConfigurator.configure(this, application)
}
