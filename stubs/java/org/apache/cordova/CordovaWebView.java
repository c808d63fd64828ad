// Stand-in for Apache Cordova, the host program that loads the plugins (not served by any registry):
// only the members the plugins and their host call. Not Cordova's code.
package org.apache.cordova;

import android.content.Context;
import android.view.View;

/** The web view that runs the web app and receives the plugins' results. */
public interface CordovaWebView {

    View getView();

    Context getContext();

    void sendPluginResult(PluginResult pluginResult, String callbackId);
}
