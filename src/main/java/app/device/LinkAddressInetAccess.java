package app.device;

import android.net.LinkAddress;

import java.net.InetAddress;

/** Reads a link address's InetAddress through a helper. */
public final class LinkAddressInetAccess {
    /** Returns the address of the link address. */
    public static InetAddress getInetAddress(LinkAddress address) {
        // A non-matching code returns null, so callers must null-check before using the address.
        return (InetAddress) dispatch(74881, address);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((LinkAddress) args[0]).getAddress();
    }
}
