package app.device;

import android.os.PowerManager;

/** Reads PowerManager state through a method-call indirection. */
public final class PowerManagerAccess {
    /** Queries device-idle mode. */
    public static boolean isDeviceIdle(PowerManager powerManager) {
        // A non-matching code makes dispatch return null, and this unboxing cast then throws
        // NullPointerException.
        return (boolean) dispatch(122305, powerManager);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((PowerManager) args[0]).isDeviceIdleMode();
    }
}
