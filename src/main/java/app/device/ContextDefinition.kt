/*
 * Koin definition function that resolves the scope's Context, wraps it in AndroidContextWrapper
 * and ignores the parameters.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val ctx = scope.get<Context>()
        return AndroidContextWrapper(ctx)
    }
}
