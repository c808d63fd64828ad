package app.device;

import android.content.pm.PackageManager;

/**
 * Builds a ResolveInfoFlags value from a bitmask.
 */
public final class ResolveFlagsFactoryAlt {
  /**
   * Wraps the primitive flag value in the request type.
   *
   * @param flags PackageManager flag bitmask.
   * @return the matching ResolveInfoFlags.
   */
  public static PackageManager.ResolveInfoFlags resolveInfoFlags(long flags) {
    // Same as ResolveInfoFlagsFactory: the long is wrapped unchanged and requires API 33.
    return PackageManager.ResolveInfoFlags.of(flags);
  }
}
