/*
 * Process-wide holder of a private Koin application that acts as the SDK's dependency container.
 * init builds the container once from a Context, then has DataManager register providers and fills
 * ExtensionRegistry with log extensions. After that, get, inject and getKoin() resolve
 * dependencies from the container. They throw InMobileFailedException while no container exists.
 */
package app.device

import android.content.Context
import com.inmobile.InMobileFailedException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.koinApplication
import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

object InMobileCore {

    /**
     * Set only after both building and initialize() succeed, so a failed init runs initialize()
     * again on the next call.
     */
    private var initialized: Boolean = false
    /**
     * Null until the first init. After that it is reused, even if initialize() later failed.
     */
    private var application: KoinApplication? = null

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the scope or its
     * siblings.
     */
    val scope = CoroutineScope(
        Dispatchers.Default + SupervisorJob() + CoroutineErrorHandler(
            CoroutineExceptionHandler.Key
        )
    )

    val instance: InMobileCore
        get() = this

    /** The extensions live in ExtensionRegistry, filled by init. */
    fun <T : BaseHandler> findExtensionsForLogProvider(provider: T): Collection<BaseLogExtension<T>> =
        ExtensionRegistry.findExtensionsForLogProvider(provider)

    fun <T : Any> get(kClass: KClass<T>): T = getKoin().get(kClass)

    /**
     * The lookup runs on first access to the Lazy, so a missing container fails there, not here.
     */
    fun <T : Any> inject(
        kClass: KClass<T>,
        qualifier: Qualifier? = null,
        mode: LazyThreadSafetyMode = KoinPlatformTools.defaultLazyMode(),
        parameters: (() -> ParametersHolder)? = null
    ): Lazy<T> = lazy(mode) { getKoin().get(kClass, qualifier, parameters) }

    fun init(context: Context): InMobileCore {
        if (!initialized) {
            try {
                getKoin(context)
                initialize()
                initialized = true

            } catch (thrown: Exception) {
                // Any exception from building or registering is converted, so callers see the
                // SDK's exception type.
                throw CoroutineBridge.toInMobileException(thrown)
            }
        }
        return this
    }

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    private fun initialize() {
        getKoin().run {
            // Providers are registered with DataManager before the log extensions go into
            // ExtensionRegistry.
            get<DataManager>().registerProviders(ConfigFlags.providers(this))
            ExtensionRegistry.register(ConfigFlags.logExtensions(this))
        }
    }

    private fun getKoin(context: Context) {
        // The first Context passed in builds the container, and later Contexts are ignored.
        application ?: run {
            application = koinApplication {
                modules(KoinSetup(context).getModule())
            }
        }
    }

    fun getKoin(): Koin {
        return application?.koin ?: throw InMobileFailedException("The InMobile SDK has not been initialized. An Android Context must be provided to an InMobile entrypoint (MME, MMEController, etc) before attempting this operation.")
    }
}
