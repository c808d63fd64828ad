package app.device

import android.content.ContentResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [SettingsReader] over the container's ContentResolver. */
class SettingsReaderProvider : (Scope, ParametersHolder) -> SettingsReader {
    override fun invoke(scope: Scope, params: ParametersHolder): SettingsReader =
        SettingsReader(scope.get<ContentResolver>())
}
