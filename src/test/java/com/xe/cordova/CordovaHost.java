package com.xe.cordova;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part, as Cordova does it: a running CordovaActivity, each plugin initialized with its
 * interface and web view, then execute(action, args, callback).
 */
public final class CordovaHost {
    public final ActivityController<CordovaActivity> controller;
    public final CordovaActivity activity;
    private int callbackId;

    /** Creates the host activity, initializes the plugins (before it starts, as onload plugins are), then starts it. */
    public CordovaHost(CordovaPlugin... plugins) {
        controller = Robolectric.buildActivity(CordovaActivity.class).create();
        activity = controller.get();
        for (CordovaPlugin plugin : plugins) {
            plugin.initialize(activity.getCordovaInterface(), activity.getAppView());
        }
        controller.start().resume().visible();
    }

    /** Runs the action; returns its callback once the main thread has run what the action posted. */
    public CallbackContext execute(CordovaPlugin plugin, String action, String jsonArgs) throws Exception {
        CallbackContext callback = new CallbackContext(plugin.getClass().getSimpleName() + ++callbackId, activity.getAppView());
        boolean known = plugin.execute(action, new JSONArray(jsonArgs), callback);
        if (!known) {
            callback.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "Invalid action"));
        }
        idle();
        return callback;
    }

    /** Lets the main thread run until the condition holds (at most 10 s), for answers from other threads. */
    public void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the last startActivityForResult asked for. */
    public Intent startedIntent() {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Delivers an activity result to the host, as Android does when the started activity ends. */
    public void deliverResult(Intent started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started, resultCode, data);
        idle();
    }

    public static String last(CallbackContext callback) {
        List<PluginResult> results = callback.getResults();
        return results.isEmpty() ? null : results.get(results.size() - 1).getMessage();
    }
}
