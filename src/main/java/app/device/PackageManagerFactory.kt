/*
 * A Koin definition that ignores its scope and parameters and returns the PackageManager of the
 * constructor context's application context.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PackageManagerFactory(private val context: Context) :
  Lambda<PackageManager>(2), Function2<Scope, ParametersHolder, PackageManager> {
  override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PackageManager {
    return context.applicationContext.getPackageManager()
  }
}
