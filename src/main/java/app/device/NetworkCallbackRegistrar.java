package app.device;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;

/** Registers ConnectivityManager callbacks through a helper. */
public final class NetworkCallbackRegistrar {
    /** Forwards a network callback registration to the given ConnectivityManager. */
    public static void registerNetworkCallback(ConnectivityManager connectivityManager,
                                               NetworkRequest request,
                                               ConnectivityManager.NetworkCallback callback) {
        // The result is discarded, so a non-matching code silently skips registration and raises
        // no error.
        dispatch(28705, connectivityManager, request, callback);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        ((ConnectivityManager) args[0]).registerNetworkCallback((NetworkRequest) args[1], (ConnectivityManager.NetworkCallback) args[2]);
        // registerNetworkCallback returns void, so callers get null whether the call was performed
        // or skipped.
        return null;
    }
}
