/*
 * Koin definition function that builds a WifiScanProvider from a DataManager and a
 * ConstraintChecker resolved from the scope; the parameters are ignored.
 */
package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

class ServiceSingletonLambda: Function2<Scope, ParametersHolder, WifiScanProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): WifiScanProvider {
        val dataManager: DataManager = scope.get()
        val constraintChecker: ConstraintChecker = scope.get()
        return WifiScanProvider(dataManager, constraintChecker)
    }
}
