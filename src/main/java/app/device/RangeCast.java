package app.device;

import android.util.Range;

/** Casts an object to a raw Range through a helper. */
public final class RangeCast {
    /** Returns the input as a raw Range instance. */
    @SuppressWarnings("rawtypes")
    public static Range asRange(Object range) {
        // Null input and a non-matching code both give null. A non-Range object throws
        // ClassCastException inside dispatch.
        return (Range) dispatch(12481, range);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the cast.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return (Range) args[0];
    }
}
