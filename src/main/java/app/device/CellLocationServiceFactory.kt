/*
 * Koin factory that builds a CellLocationService by resolving each of its eight dependencies from
 * the scope, with no qualifier and no parameters; the ParametersHolder is ignored.
 */
package app.device

import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CellLocationServiceFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Arguments are positional, so reordering these lookups needs a matching change to the
        // constructor's parameter order.
        return CellLocationService(
            scope.get(CoroutineScope::class, null, null),
            scope.get(CryptoProvider::class, null, null),
            scope.get(ConfigMigrator::class, null, null),
            scope.get(SettingsRepository::class, null, null),
            scope.get(CellLocationDependency::class, null, null),
            scope.get(SessionStorage::class, null, null),
            scope.get(ApiService::class, null, null),
            scope.get(DisclosureService::class, null, null)
        )
    }
}
