package app.device;

import android.os.PowerManager;

public final class PowerSaveModeAccess {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((PowerManager) args[0]).isPowerSaveMode();
    }

    public static boolean isPowerSaveMode(PowerManager powerManager) {
        // A non-matching code returns null, and unboxing it throws NullPointerException rather
        // than giving false.
        return (boolean) dispatch(23713, powerManager);
    }
}
