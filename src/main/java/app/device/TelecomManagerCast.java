package app.device;

import android.telecom.TelecomManager;

/**
 * Casts objects to TelecomManager through a static helper.
 */
public final class TelecomManagerCast {
  public static Object dispatch(int operation, Object... args) {
    // Only an operation code that matches the runtime mask performs the cast.
    if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
      return null;
    }
    return (TelecomManager) args[0];
  }

  public static TelecomManager asTelecomManager(Object object) {
    // A non-TelecomManager object throws ClassCastException. Null input or a non-matching code
    // returns null.
    return (TelecomManager) dispatch(79873, object);
  }
}
