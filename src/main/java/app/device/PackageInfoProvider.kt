package app.device

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/** Reads this app's PackageInfo (install and update times, installer, flags). */
internal class PackageInfoProvider(
    private val packageManager: PackageManager,
    private val context: AppContextHolder,
) : () -> PackageInfo {
    override fun invoke(): PackageInfo = packageManager.getPackageInfo(context.getContext().packageName, 0)
}
