package app.device;

import android.content.pm.PackageManager;

/**
 * Builds a PackageInfoFlags value from a bitmask.
 */
public final class PackageInfoFlagsFactory {
  /**
   * Wraps the primitive flag value in the request type.
   *
   * @param flags PackageManager flag bitmask.
   * @return the matching PackageInfoFlags.
   */
  public static PackageManager.PackageInfoFlags packageInfoFlags(long flags) {
    // Wraps the bitmask unchanged for the getPackageInfo flags overload, which needs API 33.
    return PackageManager.PackageInfoFlags.of(flags);
  }
}
