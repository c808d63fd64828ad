/*
 * Builds a RootChecker for a Koin scope by resolving its storage wrapper, package manager and
 * encrypted preferences from that scope; the parameters holder is not used.
 */
package app.device

import android.content.pm.PackageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckerFactory : (Scope, ParametersHolder) -> RootChecker {
    override fun invoke(scope: Scope, holder: ParametersHolder): RootChecker {
        val storage = scope.get<StorageWrapper>()
        val manager = scope.get<PackageManager>()
        val prefs = scope.get<EncryptedPrefs>()
        return RootChecker(storage, manager, prefs)
    }
}
