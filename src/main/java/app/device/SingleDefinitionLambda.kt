/*
 * A Koin definition that builds a ConfigFactory from the JsonCodec resolved in the given scope and
 * ignores the parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleDefinitionLambda : Function2<Scope, ParametersHolder, ConfigFactory> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfigFactory =
        ConfigFactory(scope.get<JsonCodec>(null, null))
}
