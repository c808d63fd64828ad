package app.device;

import android.hardware.camera2.CameraCharacteristics;

public final class CameraCharacteristicsCastBeta {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the cast.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return (CameraCharacteristics) args[0];
    }

    public static CameraCharacteristics asCameraCharacteristics(Object characteristics) {
        // A CameraCharacteristics cast under its own code. Yields null on null input or a
        // non-matching code.
        return (CameraCharacteristics) dispatch(72385, characteristics);
    }
}
