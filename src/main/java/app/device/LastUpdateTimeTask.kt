/*
 * Returns the package's last update time in epoch milliseconds from lazily obtained PackageInfo.
 */
package app.device

import android.content.pm.PackageInfo

class LastUpdateTimeTask(private val packageSource: LazyValue<PackageInfo>) {
    suspend operator fun invoke(): Long = packageSource.get().lastUpdateTime
}
