package app.device;

import android.util.Range;

public final class RangeLowerReader {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((Range) args[0]).getLower();
    }

    public static Comparable getLower(Range range) {
        // Same read as RangeLowerAccess under its own code. Returns null when that code does not
        // match.
        return (Comparable) dispatch(79873, range);
    }
}
