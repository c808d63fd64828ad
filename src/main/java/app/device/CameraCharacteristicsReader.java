package app.device;

import android.hardware.camera2.CameraCharacteristics;

/** Resolves a camera characteristic value through a helper. */
public final class CameraCharacteristicsReader {
    /** Reads the characteristic value for the selected metadata key. */
    public static Object getCharacteristic(CameraCharacteristics characteristics, CameraCharacteristics.Key key) {
        // Same lookup as CameraCharacteristicsAccess under a different code. Null comes from
        // either a missing key or a non-matching code.
        return dispatch(47425, characteristics, key);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((CameraCharacteristics) args[0]).get((CameraCharacteristics.Key) args[1]);
    }
}
