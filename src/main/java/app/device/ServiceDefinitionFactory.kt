/*
 * Creates a ConstraintChecker from four dependencies resolved in the given Koin scope, ignoring
 * any passed parameters.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [ConstraintChecker].
 */
class ServiceDefinitionFactory : Function2<Scope, ParametersHolder, ConstraintChecker> {
    /**
     * Each get throws if its type has no definition in the scope.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ConstraintChecker =
        ConstraintChecker(
            scope.get<Context>(),
            scope.get<ConstraintConfig>(),
            scope.get<PackageManager>(),
            scope.get<ConstraintStore>(),
        )
}
