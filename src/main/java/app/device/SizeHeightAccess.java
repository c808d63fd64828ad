package app.device;

import android.util.Size;

public final class SizeHeightAccess {
    /** Returns the height of the size. */
    public static int getHeight(Size size) {
        // Unboxing throws NullPointerException when a non-matching code makes dispatch return
        // null.
        return (int) dispatch(57409, size);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((Size) args[0]).getHeight();
    }
}
