package app.device;

import android.hardware.camera2.CameraCharacteristics;

/** Reads a camera characteristic through the dispatch indirection. */
public final class CameraCharacteristicsAccess {
    /** Returns the characteristic value for the given key. */
    public static Object getCharacteristic(CameraCharacteristics cc, CameraCharacteristics.Key key) {
        // A non-matching code returns null, which looks the same as a key this camera does not
        // report.
        return dispatch(44929, cc, key);
    }

    /**
     * Throws ArithmeticException if getMask() ^ 0x8ee9e239 is zero. Otherwise null is returned
     * unless operation leaves remainder 1.
     */
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((CameraCharacteristics) args[0]).get((CameraCharacteristics.Key) args[1]);
    }
}
