package app.device;

import android.net.wifi.WifiManager;

/**
 * Reads WifiManager RTT support through a helper.
 */
public final class WifiRttCapability {
  /**
   * Reports whether the Wi-Fi stack supports device-to-AP RTT ranging.
   *
   * @param wm Wi-Fi manager to query.
   * @return true when device-to-AP RTT is supported.
   */
  public static boolean isRttSupported(WifiManager wm) {
    // A non-matching code returns null from dispatch, which this unboxing cast turns into a
    // NullPointerException.
    return (boolean) dispatch(72385, wm);
  }

  public static Object dispatch(int operation, Object... args) {
    // Only an operation code that matches the runtime mask performs the call.
    if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
      return null;
    }
    return ((WifiManager) args[0]).isDeviceToApRttSupported();
  }
}
