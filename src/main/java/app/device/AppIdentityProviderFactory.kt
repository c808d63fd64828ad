/*
 * Koin factory function that builds an AppIdentityProvider from the Context and DataManager
 * resolved in the given scope, ignoring the parameters holder.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppIdentityProviderFactory : (Scope, ParametersHolder) -> AppIdentityProvider {
        override fun invoke(scope: Scope, params: ParametersHolder): AppIdentityProvider {
            val context = scope.get<Context>()
            val dataManager = scope.get<DataManager>()
            return AppIdentityProvider(context, dataManager)
        }
}
