/*
 * Koin factory function that builds a LocationStateLogger by resolving its app context and
 * settings from the given scope, ignoring the passed parameters.
 */
package app.device

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContextServiceDefinition :
    Function2<Scope, ParametersHolder, LocationStateLogger> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationStateLogger {
        return LocationStateLogger(
            appContext = scope.get(),
            settings = scope.get()
        )
    }
}
