// Stand-in for Apache Cordova, the host program that loads the plugins (not served by any registry):
// only the members the plugins and their host call. Not Cordova's code.
package org.apache.cordova;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

/** Base class of every plugin: the host creates it, initializes it once, then calls execute. */
public class CordovaPlugin {
    public CordovaWebView webView;
    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
        pluginInitialize();
    }

    /** Called once initialize has set cordova and webView. */
    protected void pluginInitialize() {
    }

    /** Runs an action; false means the action is unknown. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /** Hands a plugin the callback of a result that arrives after the activity was recreated. */
    public void onRestoreStateForActivityResult(Bundle state, CallbackContext callbackContext) {
    }

    public void onDestroy() {
    }
}
