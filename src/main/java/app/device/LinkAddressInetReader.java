package app.device;

import android.net.LinkAddress;

import java.net.InetAddress;

public final class LinkAddressInetReader {
    /** Returns the address of the link address. */
    public static InetAddress getInetAddress(LinkAddress address) {
        // Same read as LinkAddressInetAccess under its own code. Returns null when this code does
        // not match the mask.
        return (InetAddress) dispatch(29953, address);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((LinkAddress) args[0]).getAddress();
    }
}
