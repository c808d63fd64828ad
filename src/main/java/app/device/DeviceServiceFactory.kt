/*
 * Koin definition lambda that builds a DeviceService from the Context and ConstraintChecker
 * resolved in the given scope. invoke and invokeById both go through dispatch, which picks a
 * branch by the key's remainder modulo a value derived from DispatchKeys.seed(). Any unmatched
 * remainder returns null.
 */
package app.device

import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arity 2 matches the Scope and ParametersHolder that Koin passes in.
 */
class DeviceServiceFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any =
        dispatch(62403, scope, parametersHolder) as Any

    // Routes a member call by its numeric key.
    private fun dispatch(i: Int, vararg os: Any?): Any? {
        when (i % (DispatchKeys.seed() xor 0x8ee9e239.toInt())) {
            2 -> return invoke(
                os[0] as Scope,
                os[1] as ParametersHolder
            )

            3 -> {
                val scope =
                    os[0] as Scope
                // Both lookups pass no qualifier and no parameters, so the ParametersHolder is
                // ignored here. Koin throws if either type has no definition.
                val appContext =
                    scope.get<Context>(
                        clazz = Context::class,
                        qualifier = null,
                        parameters = null
                    )
                val evaluator =
                    scope.get<ConstraintChecker>(
                        clazz = ConstraintChecker::class,
                        qualifier = null,
                        parameters = null
                    )
                return DeviceService(appContext, evaluator)
            }

            else -> return null
        }
    }

    fun invokeById(i: Int, vararg os: Any?): Any? {
        return dispatch(
            i,
            *os
        )
    }
}
