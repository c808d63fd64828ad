// Stand-in for Apache Cordova, the host program that loads the plugins (not served by any registry):
// only the members the plugins and their host call. Not Cordova's code.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;

/** What the host gives each plugin: its activity, a thread pool and activity results. */
public interface CordovaInterface {

    /** Starts the activity; its result goes to the plugin's onActivityResult. */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    /** The plugin that gets the next activity result. */
    void setActivityResultCallback(CordovaPlugin plugin);

    AppCompatActivity getActivity();

    Context getContext();

    ExecutorService getThreadPool();
}
