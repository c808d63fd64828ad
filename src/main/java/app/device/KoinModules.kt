/*
 * Provides Koin modules through getter functions that return private module values, each declared
 * with an empty module block. loadModules registers a module holding the context, then the auth,
 * core and payload modules, and then ConfigFlags.getModules() in a second call.
 */
package app.device

import android.content.Context
import android.os.Build
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module

public object KoinModules {

    fun getDefaultModule(): Module = baseModule

    // API levels 18 to 23 use the base module, all others the main module
    fun getCoreModule(sdkInt: Int): Module = if (sdkInt in 18..23) {
        baseModule
    } else {
        mainModule
    }

    fun getMainModule(): Module = mainModule

    fun getAuthModule(): Module = sdkModule

    fun getPayloadModule(): Module = serviceModule

    fun getPrefsModule(): Module = storageModule

    fun getLoggerModule(): Module = networkModule
    @JvmStatic
    fun getNetworkModule(): Module = deviceModule
    @JvmStatic
    fun getDeviceModule(): Module = analyticsModule

    /**
     * Each call builds a new module that binds the given context as a single.
     */
    fun createContextModule(context: Context): Module {
        return module {
            single { context }
        }
    }

    private val baseModule = module {}
    private val mainModule = module {}
    private val networkModule = module {}
    private val storageModule = module {}
    private val deviceModule = module {}
    private val analyticsModule = module {}
    private val sdkModule = module {}
    private val serviceModule = module {}

    /**
     * The core module is chosen from the running device's SDK level. For example, level 23 gets
     * baseModule and level 24 gets mainModule.
     */
    public fun loadModules(application: KoinApplication, context: Context) {
        application.modules(
            createContextModule(context),
            getAuthModule(),
            getCoreModule(Build.VERSION.SDK_INT),
            getPayloadModule()
        )

        // ConfigFlags modules are registered in a separate modules call after the four above.
        application.modules(
            ConfigFlags.getModules()
        )
    }
}
