// Stand-in for Apache Cordova, the host program that loads the plugins (not served by any registry):
// only the members the plugins and their host call. Not Cordova's code.
package org.apache.cordova;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

/** A plain WebView with no web app in it: each plugin result is logged (the callback keeps it too). */
public class CordovaWebViewImpl implements CordovaWebView {
    private static final String TAG = "CordovaWebViewImpl";

    private final WebView view;

    public CordovaWebViewImpl(Context context) {
        view = new WebView(context);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public void sendPluginResult(PluginResult pluginResult, String callbackId) {
        Log.d(TAG, callbackId + ": " + pluginResult);
    }
}
