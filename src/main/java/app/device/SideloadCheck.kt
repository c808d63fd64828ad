/*
 * Reports whether the app's package has no recorded installer. PackageInfo comes from a lazy
 * source, and the installer name is requested from PackageManager through the API the device
 * supports.
 */
package app.device

import android.content.pm.ApplicationInfo.FLAG_SYSTEM
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

internal class SideloadCheck(
    private val packageInfoSource: LazyValue<PackageInfo>,
    private val packageManager: PackageManager,
) {
    // Null for system apps, otherwise whether no installer package is recorded
    suspend operator fun invoke(): Boolean? {
        val packageInfo = packageInfoSource.get()

	// A missing applicationInfo or flags value counts as 0, so that package is treated as a
	// non-system app.
	if ((packageInfo.applicationInfo?.flags?.and(FLAG_SYSTEM) ?: 0) != 0) {
	    return null
	} else {
	    // Android R (API 30) and later use getInstallSourceInfo, while older releases use the
	    // deprecated getInstallerPackageName.
	    val installingPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
		packageManager
		    .getInstallSourceInfo(packageInfo.packageName).installingPackageName
	    } else {
		@Suppress("DEPRECATION")
		packageManager.getInstallerPackageName(packageInfo.packageName)
	    }

	    return installingPackageName == null
	}
    }
}
