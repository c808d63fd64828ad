package app.device;

import android.net.wifi.WifiSsid;

/**
 * Converts a WifiSsid to text.
 */
public final class WifiSsidFormatter {
  /**
   * Converts WifiSsid to its string form.
   *
   * @param value SSID to convert.
   * @return the SSID's toString text.
   */
  public static String ssidToString(WifiSsid value) {
    // Throws NullPointerException when value is null.
    return value.toString();
  }
}
