package app.device;

import android.util.Range;

public final class RangeLowerAccess {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((Range) args[0]).getLower();
    }

    public static Comparable getLower(Range range) {
        // Range is raw, so the bound comes back as an unchecked Comparable. Returns null when the
        // code does not match.
        return (Comparable) dispatch(18721, range);
    }
}
