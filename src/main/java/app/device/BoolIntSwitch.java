package app.device;

/** Converts a boolean into an integer through the dispatch helper. */
public final class BoolIntSwitch {
    /** Maps a boolean to the values of Boolean.hashCode (1231 or 1237). */
    public static int booleanToInt(boolean value) {
        return (int) dispatch(62401, value);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the conversion.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        // true gives 1231 and false gives 1237, as Boolean.hashCode does. Both values are prime.
        return ((boolean) args[0]) ? 1231 : 1237;
    }
}
