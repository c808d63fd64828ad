package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin resolves every constructor argument from the scope, so each type must be registered there.
 */
private val t_definition = { scope: Scope, _: ParametersHolder ->
    SecurityCollector(
        apiCore = scope.get(),
        network = scope.get(),
        networking = scope.get(),
        payloads = scope.get(),
        stateManager = scope.get()
    )
}

/** The definition as DeviceModuleDefinitions registers it. */
internal val securityCollectorDefinition: Scope.(ParametersHolder) -> SecurityCollector = t_definition
