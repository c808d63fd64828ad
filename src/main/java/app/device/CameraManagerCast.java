package app.device;

import android.hardware.camera2.CameraManager;

public final class CameraManagerCast {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the cast.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return (CameraManager) args[0];
    }

    public static CameraManager asCameraManager(Object service) {
        // Throws ClassCastException unless service is a CameraManager. Null input and a
        // non-matching code return null.
        return (CameraManager) dispatch(7489, service);
    }
}
