// Stand-in for Apache Cordova, the host program that loads the plugins (not served by any registry):
// only the members the plugins and their host call. Not Cordova's code.
package org.apache.cordova;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The host activity: shows the web view and hands activity results to the plugin that asked. */
public class CordovaActivity extends AppCompatActivity {
    protected CordovaWebView appView;
    protected CordovaInterfaceImpl cordovaInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cordovaInterface = new CordovaInterfaceImpl(this);
        appView = new CordovaWebViewImpl(this);
        setContentView(appView.getView());
    }

    public CordovaInterface getCordovaInterface() {
        return cordovaInterface;
    }

    public CordovaWebView getAppView() {
        return appView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }
}
