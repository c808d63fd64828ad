package app.device;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public final class OutputSizesAccess {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((StreamConfigurationMap) args[0]).getOutputSizes(((int) args[1]));
    }

    public static Size[] getOutputSizes(StreamConfigurationMap map, int format) {
        // format is boxed here and unboxed in dispatch. getOutputSizes also returns null for
        // formats the map does not support.
        return (Size[]) dispatch(18721, map, format);
    }
}
