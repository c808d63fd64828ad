/*
 * Koin definition that resolves a SecurityManager from the given scope and builds a new
 * ApiRequests around it on every invocation.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleFactoryLambda : (Scope, ParametersHolder) -> ApiRequests {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiRequests {
        val securityManager = scope.get<SecurityManager>()
        return ApiRequests(securityManager)
    }
}
