/*
 * Koin factory function that returns a new FridaDetector on every call, using neither the scope
 * nor the passed parameters.
 */
package app.device

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ServiceFactoryLambda : Lambda<FridaDetector>(2), Function2<Scope, ParametersHolder, FridaDetector> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FridaDetector {
        return FridaDetector()
    }
}
