/*
 * Builds the Koin definition for ContinuationOwner, resolving both constructor arguments from the
 * current scope, the second explicitly as ConstraintChecker.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private val t_definition = { scope: Scope, _: ParametersHolder ->
    ContinuationOwner(scope.get(), scope.get<ConstraintChecker>())
}

/** The definition as DeviceModuleDefinitions registers it. */
internal val continuationOwnerDefinition: Scope.(ParametersHolder) -> ContinuationOwner = t_definition
