/*
 * Koin factory function that builds a ModelVersionManager from the JsonCodec and ApiService
 * resolved in the given scope, ignoring the passed parameters.
 */
package app.device

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DependencyFactoryLambda : Lambda<ModelVersionManager>(2),
    Function2<Scope, ParametersHolder, ModelVersionManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ModelVersionManager {
        return ModelVersionManager(p1.get(JsonCodec::class, null, null), p1.get(ApiService::class, null, null))
    }
}
