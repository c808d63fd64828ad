package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin single definition: builds a [ContextComponent] from the Context in the DI graph. */
fun ContextDefinition2(scope: Scope, parametersHolder: ParametersHolder): ContextComponent =
    ContextComponent(scope.get<Context>())
