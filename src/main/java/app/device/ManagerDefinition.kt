package app.device

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManagerDefinition : (Scope, ParametersHolder) -> CellLocationLogger {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CellLocationLogger {
        // Koin throws here unless a DataManager is registered in this scope.
        val processor: DataManager = scope.get()
        return CellLocationLogger(processor)
    }

}
