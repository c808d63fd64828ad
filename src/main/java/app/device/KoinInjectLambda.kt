package app.device

import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves an instance of [clazz] from Koin with the given [qualifier] and [parameters]
 */
internal class KoinInjectLambda(
    private val clazz: KClass<*>,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder
) : () -> Any {
    /**
     * The instance is resolved on every call, not once, through the container held by
     * InMobileCore.instance at that moment.
     */
    override fun invoke(): Any = InMobileCore.instance.getKoin().get(clazz, qualifier, parameters)
}
