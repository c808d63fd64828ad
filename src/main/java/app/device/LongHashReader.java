package app.device;

public final class LongHashReader {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the computation.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        // Equals v ^ (v >>> 32) cut to an int. For -1L the two halves cancel, giving 0.
        return (int) ((long) args[0] ^ ((long) args[0]) >>> 32);
    }

    /** Folds a 64-bit value into the 32-bit hash used by Long.hashCode. */
    public static int hashLong(long value) {
        return (int) dispatch(63649, value);
    }
}
