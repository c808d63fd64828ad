/*
 * Builds a SecurityManager for Koin by pulling each of its thirteen dependencies from the
 * resolving scope; any parameters supplied at resolution are ignored.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin `single` definition that creates the [SecurityManager] from the instances in the scope.
 */
internal class SingleDefinitionFactory : Function2<Scope, ParametersHolder, SecurityManager> {
    /**
     * Arguments are positional, so this order must match the SecurityManager constructor; each get
     * fails at resolution if the scope has no definition for that type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SecurityManager(
        scope.get<SecurityService>(),
        scope.get<CryptoProvider>(),
        scope.get<DataManager>(),
        scope.get<DeviceTokenService>(),
        scope.get<LogConfigManager>(),
        scope.get<MalwareScanner>(),
        scope.get<DeviceInfoCollector2>(),
        scope.get<ModelVersionManager>(),
        scope.get<SecurePayloadHandler>(),
        scope.get<SettingsRepository>(),
        scope.get<RootChecker>(),
        scope.get<JsonCodec>(),
        scope.get<CellLocationService>()
    )
}
