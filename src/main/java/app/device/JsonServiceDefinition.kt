/*
 * Koin factory that resolves the scope's registered Json and wraps it in a new JsonCodec on each
 * call.
 */
package app.device

import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JsonServiceDefinition : (Scope, ParametersHolder) -> JsonCodec {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): JsonCodec = JsonCodec(scope.get<Json>())
}
