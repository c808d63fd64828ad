package app.device;

import android.net.ConnectivityManager;
import android.net.Network;

/** Reads the active network through the dispatch indirection. */
public final class ActiveNetworkAccess {
    /** Returns the currently active network. */
    public static Network activeNetwork(ConnectivityManager cm) {
        // Returns null both when the code does not match and when no network is active.
        return (Network) dispatch(51169, cm);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((ConnectivityManager) args[0]).getActiveNetwork();
    }
}
