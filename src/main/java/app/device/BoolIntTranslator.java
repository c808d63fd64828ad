package app.device;

/** Translates a boolean into an integer. */
public final class BoolIntTranslator {
    /** Maps a boolean to the values of Boolean.hashCode (1231 or 1237). */
    public static int booleanToInt(boolean value) {
        return (int) dispatch(98593, value);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the conversion.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        // true gives 1231 and false gives 1237, so the result is never 0 or 1.
        return ((boolean) args[0]) ? 1231 : 1237;
    }
}
