package app.device;

import android.util.Range;

public final class RangeUpperReader {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((Range) args[0]).getUpper();
    }

    public static Comparable getUpper(Range range) {
        // Returns the upper bound as a raw Comparable, or null when this code does not match.
        return (Comparable) dispatch(7489, range);
    }
}
