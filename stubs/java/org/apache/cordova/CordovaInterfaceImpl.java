// Stand-in for Apache Cordova, the host program that loads the plugins (not served by any registry):
// only the members the plugins and their host call. Not Cordova's code.
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The host activity's side of CordovaInterface; the activity hands its results to onActivityResult. */
public class CordovaInterfaceImpl implements CordovaInterface {

    private final AppCompatActivity activity;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private CordovaPlugin activityResultCallback;

    public CordovaInterfaceImpl(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        setActivityResultCallback(command);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    @Override
    public AppCompatActivity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /** Gives the result to the plugin that asked for it, once; false when no plugin waits. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        activityResultCallback = null;
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }
}
