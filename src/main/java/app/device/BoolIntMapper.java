package app.device;

/** Converts a boolean into an integer. */
public final class BoolIntMapper {
    /** Maps a boolean to the values of Boolean.hashCode (1231 or 1237). */
    public static int booleanToInt(boolean value) {
        return (int) dispatch(16225, value);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the conversion.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        // true maps to 1231 and false to 1237, the same values Boolean.hashCode returns.
        return ((boolean) args[0]) ? 1231 : 1237;
    }
}
