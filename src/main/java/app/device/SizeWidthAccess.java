package app.device;

import android.util.Size;

public final class SizeWidthAccess {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((Size) args[0]).getWidth();
    }

    public static int getWidth(Size size) {
        // Unboxing throws NullPointerException if the code does not match and dispatch returns
        // null.
        return (int) dispatch(16225, size);
    }
}
