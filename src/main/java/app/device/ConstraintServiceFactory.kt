/*
 * A Koin definition that pulls a Context and a ConstraintChecker from the scope, with no qualifier
 * or parameters, and builds a new ConstraintService from them; the ParametersHolder is not read.
 */
package app.device

import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConstraintServiceFactory : Lambda<ConstraintService>(2), Function2<Scope, ParametersHolder, ConstraintService> {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConstraintService {
    val context: Context = scope.get(qualifier = null, parameters = null)
    val constraintChecker: ConstraintChecker = scope.get(qualifier = null, parameters = null)
    return ConstraintService(context, constraintChecker)
  }
}
