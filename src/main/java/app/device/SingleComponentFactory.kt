/*
 * Builds a MalwareScanner for Koin by resolving its five dependencies from the scope that invokes
 * the factory.
 */
package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single component factory.
 */
class SingleComponentFactory : (Scope, ParametersHolder) -> MalwareScanner {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MalwareScanner {
        // Every get throws when its type has no definition, so no scanner is built with missing
        // parts.
        val ctx = scope.get<Context>()
        return MalwareScanner(
            ctx = ctx,
            dm = scope.get<DataManager>(),
            jc = scope.get<JsonCodec>(),
            sw = scope.get<StorageWrapper>(),
            encryptedPrefs = scope.get<EncryptedPrefs>(),
        )
    }
}
