package app.device;

import android.net.LinkProperties;

import java.util.List;

/** Reads DNS server addresses through the dispatch helper. */
public final class DnsServerListAccess {
    /** Returns the DNS servers of the link. */
    public static List getDnsServers(LinkProperties properties) {
        // Returns a raw List of InetAddress. Dispatch returns null, not an empty list, when the
        // code does not match.
        return (List) dispatch(112321, properties);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((LinkProperties) args[0]).getDnsServers();
    }
}
