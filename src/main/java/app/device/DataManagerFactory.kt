/*
 * Koin factory that ignores its scope and parameters and returns a new DataManager on every call.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        return DataManager()
    }
}
