/*
 * Koin factory that ignores its scope and parameters and always returns the coroutine scope held
 * by the InMobileCore instance.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopeCoroutineFactory : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, holder: ParametersHolder): CoroutineScope =
        InMobileCore.instance.scope
}
