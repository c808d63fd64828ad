package app.device;

import android.telephony.TelephonyManager;

/**
 * Reads SMS capability through a small indirection.
 */
public final class SmsCapabilityAccess {
  /**
   * Exposes the SMS capability flag.
   *
   * @param telephony telephony manager to query.
   * @return true when the device reports SMS capability.
   */
  public static boolean isSmsCapable(TelephonyManager telephony) {
    // The unboxing cast throws NullPointerException when dispatch returns null for a code that
    // does not match the mask.
    return (boolean) dispatch(121057, telephony);
  }

  public static Object dispatch(int operation, Object... args) {
    // Only an operation code that matches the runtime mask performs the call.
    if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
      return null;
    }
    return ((TelephonyManager) args[0]).isSmsCapable();
  }
}
