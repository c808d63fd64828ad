package app.device

import android.content.pm.PackageInfo

/** When this app was first installed, in milliseconds since the epoch. */
internal class FirstInstallTimeCollector(private val packageSource: LazyValue<PackageInfo>) : suspend () -> Long {
    override suspend fun invoke(): Long = packageSource.get().firstInstallTime
}
