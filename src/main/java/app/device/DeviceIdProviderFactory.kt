package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeviceIdProviderFactory : Function2<Scope, ParametersHolder, DeviceIdProvider> {
    /**
     * Every call builds a new provider from the scope's ApiService (DeviceInfoSource's other name).
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): DeviceIdProvider = DeviceIdProvider(scope.get<ApiService>())
}
