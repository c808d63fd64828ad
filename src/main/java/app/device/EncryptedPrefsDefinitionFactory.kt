/*
 * Builds EncryptedPrefs from the BlackBoxStore and StorageWrapper resolved in the Koin scope,
 * ignoring any passed parameters.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for [EncryptedPrefs].
 */
class EncryptedPrefsDefinitionFactory : Function2<Scope, ParametersHolder, EncryptedPrefs> {
    override fun invoke(scope: Scope, holder: ParametersHolder): EncryptedPrefs =
        EncryptedPrefs(scope.get<BlackBoxStore>(), scope.get<StorageWrapper>())
}
