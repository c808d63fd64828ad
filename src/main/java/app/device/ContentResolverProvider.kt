package app.device

import android.content.ContentResolver
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides the application's [ContentResolver] to a Koin definition.
 */
public class ContentResolverProvider(private val context: Context) : (Scope, ParametersHolder) -> ContentResolver {
    /**
     * Provides the [ContentResolver] for the application.
     *
     * @param scope The Koin [Scope].
     * @param holder The [ParametersHolder] containing parameters.
     * @return The [ContentResolver] for the application.
     */
    public override operator fun invoke(scope: Scope, holder: ParametersHolder): ContentResolver = context.contentResolver
}
