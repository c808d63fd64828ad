/*
 * A Koin definition that resolves a Context and a SettingsReader from the given scope, with no
 * qualifier or parameters, and builds a new CallCapabilityLogger from them; the ParametersHolder
 * is not read.
 */
package app.device

import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CallCapabilityLoggerFactory : Lambda<CallCapabilityLogger>(2), Function2<Scope, ParametersHolder, CallCapabilityLogger> {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CallCapabilityLogger {
    val context: Context = scope.get(qualifier = null, parameters = null)
    val settingsReader: SettingsReader = scope.get(qualifier = null, parameters = null)
    return CallCapabilityLogger(context, settingsReader)
  }
}
