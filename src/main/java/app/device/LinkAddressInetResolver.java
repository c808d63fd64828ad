package app.device;

import android.net.LinkAddress;

import java.net.InetAddress;

public final class LinkAddressInetResolver {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((LinkAddress) args[0]).getAddress();
    }

    public static InetAddress getInetAddress(LinkAddress address) {
        // Returns the address without its prefix length. Returns null when the dispatch code does
        // not match.
        return (InetAddress) dispatch(49921, address);
    }
}
