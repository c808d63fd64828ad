package app.device;

import android.os.PowerManager;

public final class ThermalStatusAccess {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((PowerManager) args[0]).getCurrentThermalStatus();
    }

    public static int getThermalStatus(PowerManager powerManager) {
        // getCurrentThermalStatus needs API 29. A null from a non-matching code fails when
        // unboxed.
        return (int) dispatch(26209, powerManager);
    }
}
