/*
 * Koin factory function that creates a DeviceService from the scope's context and settings,
 * leaving the passed parameters unused.
 */
package app.device

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeviceServiceDefinition : Function2<Scope, ParametersHolder, DeviceService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceService {
        return DeviceService(
            context = scope.get(),
            settings = scope.get()
        )
    }
}
