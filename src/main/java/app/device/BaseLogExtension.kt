package app.device

import kotlin.reflect.KClass

/** Adds fields to the log of the handler class [mClass] (see InMobileCore.findExtensionsForLogProvider). */
abstract class BaseLogExtension<T : BaseHandler>(private val mClass: KClass<T>) {
    fun providerClass(): KClass<T> = mClass

    abstract suspend fun extendLogObj(handler: BaseHandler, source: LocationSource)
}
