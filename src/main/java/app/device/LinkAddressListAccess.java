package app.device;

import android.net.LinkProperties;

import java.util.List;

/** Reads LinkProperties link addresses through a helper. */
public final class LinkAddressListAccess {
    /** Returns the link-address list. */
    @SuppressWarnings("rawtypes")
    public static List getLinkAddresses(LinkProperties properties) {
        // Returns a raw List whose elements are LinkAddress objects. Returns null when the
        // dispatch code does not match.
        return (List) dispatch(27457, properties);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((LinkProperties) args[0]).getLinkAddresses();
    }
}
