package app.device;

import android.net.ConnectivityManager;

public final class NetworkCallbackCast {
    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the cast.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return (ConnectivityManager.NetworkCallback) args[0];
    }

    public static ConnectivityManager.NetworkCallback asNetworkCallback(Object callback) {
        // Null input and a non-matching code both return null. Other non-callback objects throw
        // ClassCastException.
        return (ConnectivityManager.NetworkCallback) dispatch(121057, callback);
    }
}
