package app.device;

import android.content.pm.PackageManager;

/**
 * Builds a ResolveInfoFlags value from a bitmask.
 */
public final class ResolveInfoFlagsFactory {
  /**
   * Wraps the primitive flag value in the request type.
   *
   * @param flags PackageManager flag bitmask.
   * @return the matching ResolveInfoFlags.
   */
  public static PackageManager.ResolveInfoFlags resolveInfoFlags(long flags) {
    // The long is wrapped unchanged. The ResolveInfoFlags overloads need API 33.
    return PackageManager.ResolveInfoFlags.of(flags);
  }
}
