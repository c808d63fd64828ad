package app.device;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Resolves package metadata through a PackageManager helper.
 */
public final class PackageInfoQuery {
  /**
   * Fetches package information for a named package.
   *
   * @param pm package manager to query.
   * @param packageName package to look up.
   * @param flags metadata requested from PackageManager.
   * @return package metadata reported by the platform.
   * @throws PackageManager.NameNotFoundException when the package is not found.
   */
  public static PackageInfo queryPackageInfo(PackageManager pm, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
    // Uses the PackageInfoFlags overload, which exists from API 33 only. Older platforms lack it
    // and fail at call time.
    return pm.getPackageInfo(packageName, flags);
  }
}
