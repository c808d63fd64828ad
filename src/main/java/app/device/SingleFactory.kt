/*
 * A Koin definition function that builds a MotionProvider from the DataManager and
 * ConstraintChecker resolved in the given scope. The ParametersHolder is not read.
 */
package app.device

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleFactory : Lambda<MotionProvider>(2), Function2<Scope, ParametersHolder, MotionProvider> {
    override fun invoke(scope: Scope, holder: ParametersHolder): MotionProvider {
        return dispatch(101091, scope, holder) as MotionProvider
    }

    private fun dispatch(i: Int, vararg os: Any?): Any? {
        return when (i % (DispatchKeys.mask() xor 0x8ee9e239.toInt())) {
            3 -> {
                val scope = os[0] as Scope
                // scope.get with no qualifier or parameters resolves each type's default
                // definition, and Koin throws if either one is not defined in reach of that scope.
                MotionProvider(
                    scope.get(Reflection.getOrCreateKotlinClass(DataManager::class.java), null, null) as DataManager,
                    scope.get(Reflection.getOrCreateKotlinClass(ConstraintChecker::class.java), null, null) as ConstraintChecker
                )
            }
            // Re-enters invoke, which calls dispatch again with its own id.
            2 -> invoke(os[0] as Scope, os[1] as ParametersHolder)
            else -> null
        }
    }

    fun invokeById(i: Int, vararg os: Any?): Any? = dispatch(i, *os)
}
