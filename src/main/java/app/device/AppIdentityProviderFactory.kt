package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory; Context and DataManager must both be registered in the scope, else get throws.
 */
class AppIdentityProviderFactory : (Scope, ParametersHolder) -> AppIdentityProvider {
        override fun invoke(scope: Scope, params: ParametersHolder): AppIdentityProvider {
            val remoteCallbackBinding = scope.get<Context>()
            val remoteCallbackBinding1 = scope.get<DataManager>()
            return AppIdentityProvider(remoteCallbackBinding, remoteCallbackBinding1)
        }
}
