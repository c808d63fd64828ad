package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrefsDefinition : (Scope, ParametersHolder) -> ApiService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApiService {
        val context: Context = scope.get()
        val crypto: CryptoProvider = scope.get()
        // This file name is fixed, so changing it leaves earlier stored values unread.
        val prefs = context.getSharedPreferences("1b765411-49d1-413b-b667-2950763a671a", Context.MODE_PRIVATE)
        // Opens one cache file per PrefsName entry in enum order, so list index matches ordinal.
        val moduleCache = PrefsName.values().map { prefName ->
            context.getSharedPreferences(prefName.fileName(), Context.MODE_PRIVATE)
        }

        return ApiService(
            crypto = crypto, prefs = prefs, prefsCache = moduleCache
        )
    }
}
