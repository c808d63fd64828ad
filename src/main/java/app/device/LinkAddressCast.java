package app.device;

import android.net.LinkAddress;

public final class LinkAddressCast {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the cast.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return (LinkAddress) args[0];
    }

    public static LinkAddress asLinkAddress(Object input) {
        // A non-LinkAddress input throws ClassCastException. Null input or a non-matching code
        // returns null.
        return (LinkAddress) dispatch(4993, input);
    }
}
