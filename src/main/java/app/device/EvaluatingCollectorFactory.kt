/*
 * Koin definition that builds an EvaluatingCollector from the context, constraint checker, context
 * wrapper and settings reader in the scope. It ignores the parameters holder.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EvaluatingCollectorFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any? {
        val ctx: Context = scope.get<Context>()
        val checker: ConstraintChecker = scope.get<ConstraintChecker>()
        val wrapper: AndroidContextWrapper = scope.get<AndroidContextWrapper>()
        val reader: SettingsReader = scope.get<SettingsReader>()
        return EvaluatingCollector(ctx, checker, wrapper, reader)
    }
}
