package app.device;

import android.hardware.camera2.CameraCharacteristics;

/** Provides the stream configuration map key as a raw key. */
public final class StreamConfigurationMapKey {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask returns the key.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
    }

    /**
     * Returned raw so it fits the raw get(Key) helpers. A non-matching code yields null instead of
     * the key.
     */
    public static CameraCharacteristics.Key streamConfigurationMapKey() {
        return (CameraCharacteristics.Key) dispatch(96097);
    }
}
