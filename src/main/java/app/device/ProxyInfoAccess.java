package app.device;

import android.net.ProxyInfo;

/** Reads the proxy host through the dispatch indirection. */
public final class ProxyInfoAccess {
    /** Returns the proxy host name. */
    public static String getProxyHost(ProxyInfo proxyInfo) {
        // A non-matching code yields null instead of the host, so callers must handle null.
        return (String) dispatch(83617, proxyInfo);
    }

    public static Object dispatch(int operation, Object... args) {
        // Only an operation code that matches the runtime mask performs the call.
        if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
            return null;
        }
        return ((ProxyInfo) args[0]).getHost();
    }
}
