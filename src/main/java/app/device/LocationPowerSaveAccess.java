package app.device;

import android.os.PowerManager;

public final class LocationPowerSaveAccess {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((PowerManager) args[0]).getLocationPowerSaveMode();
    }

    public static int getLocationPowerSaveMode(PowerManager powerManager) {
        // Unboxing the int mode throws NullPointerException when a non-matching code makes
        // dispatch return null.
        return (int) dispatch(36193, powerManager);
    }
}
