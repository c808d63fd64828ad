package app.device;

import android.hardware.camera2.CameraCharacteristics;

/** Provides the maximum digital zoom key as a raw key. */
public final class MaxDigitalZoomKeys {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask returns the key.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;
    }

    /**
     * Passes no arguments because dispatch ignores args here. A non-matching code returns null
     * instead of the key.
     */
    public static CameraCharacteristics.Key maxDigitalZoomKey() {
        return (CameraCharacteristics.Key) dispatch(4993);
    }
}
