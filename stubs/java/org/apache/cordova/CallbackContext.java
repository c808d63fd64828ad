// Stand-in for Apache Cordova, the host program that loads the plugins (not served by any registry):
// only the members the plugins and their host call. Not Cordova's code.
package org.apache.cordova;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One JavaScript callback. It answers once, unless a result keeps it open; each result it sends is
 * recorded here (the host reads them) and handed to the web view.
 */
public class CallbackContext {
    private static final String LOG_TAG = "CordovaPlugin";

    private final String callbackId;
    private final CordovaWebView webView;
    private final List<PluginResult> results = Collections.synchronizedList(new ArrayList<>());
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    /** The results sent so far, in order. */
    public List<PluginResult> getResults() {
        synchronized (results) {
            return new ArrayList<>(results);
        }
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (finished) {
                Log.w(LOG_TAG, "Attempted to send a second callback for ID: " + callbackId + "\nResult was: " + pluginResult);
                return;
            }
            finished = !pluginResult.getKeepCallback();
            results.add(pluginResult);
        }
        if (webView != null) {
            webView.sendPluginResult(pluginResult, callbackId);
        }
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(int message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
