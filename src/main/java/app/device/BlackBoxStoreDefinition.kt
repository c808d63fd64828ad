/*
 * Koin definition that creates a BlackBoxStore, resolving its single constructor argument from the
 * current scope.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BlackBoxStoreDefinition : (Scope, ParametersHolder) -> BlackBoxStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        BlackBoxStore(scope.get())
}
