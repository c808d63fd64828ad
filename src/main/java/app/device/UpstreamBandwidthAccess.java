package app.device;

import android.net.NetworkCapabilities;

public final class UpstreamBandwidthAccess {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((NetworkCapabilities) args[0]).getLinkUpstreamBandwidthKbps();
    }

    public static int getUpstreamBandwidthKbps(NetworkCapabilities networkCapabilities) {
        // The value is in kilobits per second. A non-matching code makes this unboxing cast throw
        // NullPointerException.
        return (int) dispatch(61153, networkCapabilities);
    }
}
