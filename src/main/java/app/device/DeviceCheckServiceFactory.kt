/*
 * Koin definition that builds a DeviceCheckService from the root checker and constraint checker
 * resolved in the given scope, ignoring any parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceCheckServiceFactory : Function2<Scope, ParametersHolder, DeviceCheckService> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): DeviceCheckService {
        return DeviceCheckService(
            rootChecker = scope.get(),
            constraintChecker = scope.get()
        )
    }
}
