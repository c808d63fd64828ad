package app.device

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Hands out the app Context: as the container's Context definition, and to the battery log. */
class ContextProvider(private val context: Context) : (Scope, ParametersHolder) -> Context {
    override fun invoke(scope: Scope, params: ParametersHolder): Context = context

    companion object {
        @JvmStatic
        fun getContext(provider: ContextProvider): Context = provider.context
    }
}
