package app.device;

import android.net.LinkProperties;

import java.util.List;

public final class LinkAddressListReader {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((LinkProperties) args[0]).getLinkAddresses();
    }

    @SuppressWarnings("rawtypes")
    public static List getLinkAddresses(LinkProperties properties) {
        // Returns a raw List of LinkAddress, or null when this class's code does not match the
        // mask.
        return (List) dispatch(73633, properties);
    }
}
