package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin resolves every constructor argument from the scope, so each type must be registered there.
 */
private val t_definition = { scope: Scope, _: ParametersHolder ->
    SecurityCollector(
        securityManager = scope.get(),
        apiClient = scope.get(),
        mmeNetworking = scope.get(),
        apiRequests = scope.get(),
        cellLocationCollector = scope.get()
    )
}

/** The definition as DeviceModuleDefinitions registers it. */
internal val securityCollectorDefinition: Scope.(ParametersHolder) -> SecurityCollector = t_definition
