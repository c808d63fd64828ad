package app.device;

public final class BoolIntEncoder {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the conversion.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((boolean) args[0]) ? 1231 : 1237;
    }

    /** Maps a boolean to the values of Boolean.hashCode (1231 or 1237). */
    public static int booleanToInt(boolean value) {
        // A non-matching code makes dispatch return null, and this cast then throws
        // NullPointerException.
        return (int) dispatch(113569, value);
    }
}
