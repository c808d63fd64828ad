package app.device;

/**
 * Static helper that folds a 64-bit value into 32 bits.
 */
public final class LongHasher {
    public LongHasher() {
    }

    /** Folds a 64-bit value into the 32-bit hash used by Long.hashCode. */
    public static int hashLong(long value) {
        return (int) dispatch(88609, value);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the computation.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        // Shift binds before xor, giving v ^ (v >>> 32) cut to its low 32 bits. For example,
        // 0x100000002L gives 3.
        return (int) ((long) args[0] ^ ((long) args[0]) >>> 32);
    }
}
