package app.device;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;

/** Reads high-speed video FPS ranges through a helper. */
public final class HighSpeedFpsRangesAccess {
    /** Returns high-speed FPS ranges as Android's untyped array. */
    public static Range[] getHighSpeedFpsRanges(StreamConfigurationMap stream) {
        // The array is a raw Range[] whose elements hold Integer bounds. A non-matching code
        // returns null, not an empty array.
        return (Range[]) dispatch(99841, stream);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((StreamConfigurationMap) args[0]).getHighSpeedVideoFpsRanges();
    }
}
