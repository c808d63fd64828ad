package app.device;

import android.hardware.camera2.CameraCharacteristics;

/** Reads a camera characteristic through a helper. */
public final class CameraCharacteristicsLookup {
    /** Returns the characteristic value for the selected key. */
    public static Object getCharacteristic(CameraCharacteristics characteristics, CameraCharacteristics.Key key) {
        // Same characteristic lookup under its own code. Returns null for a missing key or a
        // non-matching code.
        return dispatch(111073, characteristics, key);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((CameraCharacteristics) args[0]).get((CameraCharacteristics.Key) args[1]);
    }
}
