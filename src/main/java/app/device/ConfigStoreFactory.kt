/*
 * Builds a ConfigStore for Koin by resolving all three constructor arguments from the scope,
 * ignoring any parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConfigStoreFactory : (Scope, ParametersHolder) -> ConfigStore {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigStore = ConfigStore(scope.get(), scope.get(), scope.get())
}
