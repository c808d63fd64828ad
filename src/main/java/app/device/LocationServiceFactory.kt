/*
 * Builds a RootCollector from a RootChecker and a ConstraintChecker resolved from the Koin scope,
 * ignoring the passed parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LocationServiceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val rootChecker = scope.get<RootChecker>()

        val evaluator : ConstraintChecker = scope.get()

        return RootCollector(
            rootChecker,
            evaluator
        )
    }
}
