package app.device;

import android.hardware.camera2.CameraManager;

/**
 * Reads camera ids through a CameraManager helper.
 */
public final class CameraIdListAccess {
  /**
   * Enumerates camera ids.
   *
   * @param cm camera manager to query.
   * @return identifiers of the available cameras.
   */
  public static String[] getCameraIdList(CameraManager cm) {
    return (String[]) dispatch(123553, cm);
  }

  public static Object dispatch(int operation, Object... args) {
    try {
      // Only an operation code that matches the runtime mask performs the call.
      if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
        return null;
      }
      return ((CameraManager) args[0]).getCameraIdList();
    } catch (Throwable thrown) {
      // CameraAccessException and other checked throwables pass through unwrapped, although
      // dispatch declares none. Callers cannot name them in a catch clause here.
      throw rethrow(thrown);
    }
  }

  /** Rethrows any throwable, checked ones included, without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the compiler accepts this. The cast
    // is erased at run time.
    throw (T) thrown;
  }
}
