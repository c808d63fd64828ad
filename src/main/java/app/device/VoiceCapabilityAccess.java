package app.device;

import android.telephony.TelephonyManager;

/**
 * Reads voice capability via TelephonyManager.
 */
public final class VoiceCapabilityAccess {
  /**
   * Reports whether the device is voice capable.
   *
   * @param tm telephony manager to query.
   * @return true when the device reports voice capability.
   */
  public static boolean isVoiceCapable(TelephonyManager tm) {
    // Unboxing a null from a non-matching dispatch code throws NullPointerException instead of
    // returning false.
    return (boolean) dispatch(117313, tm);
  }

  public static Object dispatch(int operation, Object... args) {
    // Only an operation code that matches the runtime mask performs the call.
    if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
      return null;
    }
    return ((TelephonyManager) args[0]).isVoiceCapable();
  }
}
