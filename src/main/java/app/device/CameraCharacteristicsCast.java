package app.device;

import android.hardware.camera2.CameraCharacteristics;

/** Casts an object to CameraCharacteristics through a helper. */
public final class CameraCharacteristicsCast {
    /** Returns the input as CameraCharacteristics. */
    public static CameraCharacteristics asCameraCharacteristics(Object characteristics) {
        // A plain cast with no conversion. A non-CameraCharacteristics object throws
        // ClassCastException, and null input returns null.
        return (CameraCharacteristics) dispatch(74881, characteristics);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the cast.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return (CameraCharacteristics) args[0];
    }
}
