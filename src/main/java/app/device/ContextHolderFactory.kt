/*
 * Koin factory function that builds a LogExtender from the scope's Context, ignoring the
 * parameters holder.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContextHolderFactory : (Scope, ParametersHolder) -> LogExtender {
    override fun invoke(scope: Scope, params: ParametersHolder): LogExtender {
        val context = scope.get<Context>()
        return LogExtender(context)
    }
}
