/*
 * Acts as a Koin definition lambda: on each invocation it resolves SdkSettings and
 * ConstraintChecker from the scope, with no qualifier or parameters, and builds a new
 * SettingsRunner from them.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val settings: SdkSettings = scope.get(SdkSettings::class, null, null)
        val evaluator: ConstraintChecker = scope.get(ConstraintChecker::class, null, null)
        return SettingsRunner(settings, evaluator)
    }
}
