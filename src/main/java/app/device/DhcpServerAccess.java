package app.device;

import android.net.LinkProperties;

import java.net.Inet4Address;

/** Reads the DHCP server address of a link through a helper. */
public final class DhcpServerAccess {
    /** Returns the DHCP server address of the link. */
    public static Inet4Address getDhcpServer(LinkProperties properties) {
        // getDhcpServerAddress exists from API 30. Null means no DHCP server is known or the code
        // did not match.
        return (Inet4Address) dispatch(24961, properties);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((LinkProperties) args[0]).getDhcpServerAddress();
    }
}
