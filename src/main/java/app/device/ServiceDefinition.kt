package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that creates the service from the scope's [Context] and [ConstraintChecker].
 */
class ServiceDefinition : (Scope, ParametersHolder) -> DeviceService {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceService {
        val application = scope.get<Context>()
        // Both dependencies come from the given scope. The passed parameters are never read.
        val checker = scope.get<ConstraintChecker>()

        return DeviceService(application, checker)
    }
}
